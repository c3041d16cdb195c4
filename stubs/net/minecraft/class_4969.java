// Stand-in for Minecraft's RespawnAnchorBlock (class_4969): glowstone charges it; anything else used on it charged,
// outside the Nether, sets it off.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_4969 extends class_2248 {
    private static final float POWER = 5;
    private final Set<class_2338> charged = new HashSet<>();   // stand-in only: where charged anchors stand

    public class_4969(String id) { super(id, true, null); }

    @Override
    protected class_1269 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (stack.method_31574(class_1802.field_8801)) {
            charged.add(pos);
            stack.method_7934(1);
            class_1937.log(player + " charged a respawn anchor at " + pos);
            return class_1269.field_5812;
        }
        if (world.method_27983() == class_1937.field_25180 || !charged.remove(pos)) return class_1269.field_5811;
        world.method_8501(pos, class_2246.field_10124.method_9564());
        world.explode("a respawn anchor", player, class_243.method_24953(pos), POWER);
        return class_1269.field_5812;
    }
}
