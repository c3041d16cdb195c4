// Stand-in for Minecraft's ServerPlayerInteractionManager (class_3225): a player's item use, block use and
// block breaking, each with its plainest effect; a block used on has its say before the item.
package net.minecraft;

public class class_3225 {
    private final class_3222 player;

    public class_3225(class_3222 player) { this.player = player; }

    public class_1269 method_14256(class_3222 p, class_1937 world, class_1799 stack, class_1268 hand) {
        if (stack.method_7960()) return class_1269.field_5811;
        return stack.method_7909().method_7836(world, p, hand);
    }

    public class_1269 method_14262(class_3222 p, class_1937 world, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_2680 state = world.method_8320(hit.method_17777());
        class_1269 r = state.method_26204().method_55765(stack, state, world, hit.method_17777(), p, hand, hit);
        if (r != class_1269.field_5811 || stack.method_7960()) return r;
        r = stack.method_7909().method_7884(new class_1838(p, hand, hit));
        return r == class_1269.field_5811 ? method_14256(p, world, stack, hand) : r;
    }

    public boolean method_14266(class_2338 pos) {
        class_1937 world = player.method_37908();
        if (world.method_8320(pos).method_26215()) return false;
        class_1937.log(player + " broke " + world.method_8320(pos).method_26204() + " at " + pos);
        return world.method_8501(pos, class_2246.field_10124.method_9564());
    }
}
