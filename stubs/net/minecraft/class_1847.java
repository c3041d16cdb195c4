// Stand-in for Minecraft's Potions (class_1847): healing, strong healing and strength.
package net.minecraft;

import java.util.Map;

public final class class_1847 {
    public static final class_1842 field_8963 = new class_1842(new class_1293(class_1294.field_5915, 1, 0));
    public static final class_1842 field_8980 = new class_1842(new class_1293(class_1294.field_5915, 1, 1));
    public static final class_1842 field_8978 = new class_1842(new class_1293(class_1294.field_5910, 3600, 0));

    /** Stand-in only: the potion of this id, for the host console's give line. */
    public static class_1842 byId(String id) { return Map.of("healing", field_8963, "strong_healing", field_8980, "strength", field_8978).get(id); }
}
