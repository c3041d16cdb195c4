// Stand-in for Minecraft's ItemEntity (class_1542): a stack lying in the world; it falls to the ground, and a player
// who walks over it picks it up.
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final double PICKUP_REACH = 1.0;   // blocks around the player
    private final class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, stack.method_7909().toString());
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 method_6983() { return stack; }

    @Override
    public void tick() {
        super.tick();
        for (class_1657 p : method_37908().method_18456())
            if (p.method_5805() && p.method_5829().method_1014(PICKUP_REACH).method_994(method_5829()) && p.method_31548().method_7394(stack)) {
                class_1937.log(p + " picked up " + stack);
                method_31472();
                return;
            }
    }
}
