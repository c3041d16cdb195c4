// Stand-in for Minecraft's ProjectileEntity (class_1676): a thing a player throws from its eye along its look; it
// flies by its velocity and its own gravity until it meets a block or a living entity other than its thrower.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private static final double SPEED = 1.5;   // blocks/tick as it leaves the hand
    protected final class_1657 owner;
    private final double gravity;              // blocks/tick²

    protected class_1676(class_1657 owner, String name, double gravity) {
        super(owner.method_37908(), name);
        this.owner = owner;
        this.gravity = gravity;
        class_243 eye = owner.method_33571();
        method_5814(eye.field_1352, eye.field_1351, eye.field_1350);
        method_18799(owner.method_5720().method_1021(SPEED));
    }

    @Override
    public void tick() {
        class_243 p = method_73189(), v = method_18798();
        // Checked in quarter steps so that a fast throw does not pass through its target.
        for (int i = 1; i <= 4; i++) {
            class_243 q = p.method_1019(v.method_1021(i / 4.0));
            class_2338 b = class_2338.method_49637(q.field_1352, q.field_1351, q.field_1350);
            boolean block = !world.method_8320(b).method_26220(world, b).method_1110();
            if (block || !world.method_8390(class_1309.class, new class_238(q.field_1352, q.field_1351, q.field_1350,
                    q.field_1352, q.field_1351, q.field_1350).method_1014(0.3), e -> e != owner).isEmpty()) {
                method_31472();
                // On a block it lands on the free side, on an entity where it meets it.
                land(block ? p.method_1019(v.method_1021((i - 1) / 4.0)) : q);
                return;
            }
        }
        method_5814(p.field_1352 + v.field_1352, p.field_1351 + v.field_1351, p.field_1350 + v.field_1350);
        method_18800(v.field_1352, v.field_1351 - gravity, v.field_1350);
    }

    /** Stand-in only: what it does where it lands. */
    protected abstract void land(class_243 at);
}
