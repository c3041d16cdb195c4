// Stand-in for Minecraft's Block (class_2248): an id, whether it collides, and the fluid it holds.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 {
    static final Map<String, class_2248> BY_ID = new HashMap<>();
    final String id;
    final boolean solid;
    final class_6862 fluid;
    private final class_2680 state = new class_2680(this);

    public class_2248(String id, boolean solid, class_6862 fluid) { this.id = id; this.solid = solid; this.fluid = fluid; BY_ID.put(id, this); }

    /** The block with this id (with or without "minecraft:"), or null. */
    public static class_2248 byId(String id) { class_2248 air = class_2246.field_10124; // loads the block list first
        return BY_ID.get(id.replace("minecraft:", "")); }
    public class_2680 method_9564() { return state; }
    /** PASS leaves the use to the item. */
    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { return class_1269.field_5811; }
    @Override public String toString() { return id; }
}
