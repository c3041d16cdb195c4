// Stand-in for Minecraft's EnderPearlEntity (class_1684): a thrown ender pearl; where it lands it teleports its
// thrower.
package net.minecraft;

public class class_1684 extends class_1676 {
    private static final double GRAVITY = 0.03;   // blocks/tick², the game's for thrown items

    public class_1684(class_1657 owner) { super(owner, "ender_pearl", GRAVITY); }

    @Override
    protected void land(class_243 at) {
        owner.method_5814(at.field_1352, at.field_1351, at.field_1350);
        class_1937.log(owner + " teleported to " + at + " by an ender pearl");
    }
}
