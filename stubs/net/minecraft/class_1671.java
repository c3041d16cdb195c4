// Stand-in for Minecraft's FireworkRocketEntity (class_1671): a rocket a gliding player fires; for its flight it
// boosts that player along its look, as the game's does.
package net.minecraft;

public class class_1671 extends class_1297 {
    private static final int FLIGHT = 20;   // ticks

    private final class_1657 shooter;

    public class_1671(class_1657 shooter) { super(shooter.method_37908(), "firework_rocket"); this.shooter = shooter; }

    @Override
    public void tick() {
        if (++field_6012 > FLIGHT || !shooter.method_6128()) { method_31472(); return; }
        class_243 look = shooter.method_5720(), v = shooter.method_18798();
        shooter.method_18799(v.method_1019(look.method_1021(0.1)).method_1019(look.method_1021(1.5).method_1020(v).method_1021(0.5)));
    }
}
