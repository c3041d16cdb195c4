// Stand-in for Minecraft's ArrowEntity (class_1667): flies with gravity and drag, burns when shot from a Flame bow or
// through fire, hurts the first entity whose box its flight meets (twice its speed, rounded up; only a burning arrow
// sets off a TNT minecart) and is gone on a hit or where it lands.
package net.minecraft;

import java.util.Comparator;

public class class_1667 extends class_1297 {
    private static final double GRAVITY = 0.05, DRAG = 0.99;   // blocks/tick², kept per tick
    private static final double STEP = 0.25;                   // blocks between the points checked in one tick
    private static final int MAX_AGE = 100;                    // ticks in flight
    private final class_1309 owner;
    private boolean burning;

    public class_1667(class_1937 world, class_1309 owner, class_1799 stack, class_1799 shotFrom) {
        super(world, "arrow");
        this.owner = owner;
        burning = shotFrom.method_58657().method_57534().stream().anyMatch(e -> e.method_40225(class_1893.field_9126));
        class_243 eye = owner.method_33571();
        method_5814(eye.field_1352, eye.field_1351 - 0.1, eye.field_1350);
    }

    /** Sets the velocity along the direction given by pitch and yaw. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
        method_18800(-Math.sin(w) * Math.cos(p) * speed, -Math.sin(p) * speed, Math.cos(w) * Math.cos(p) * speed);
    }

    @Override
    public void tick() {
        class_1937 world = method_37908();
        class_243 v = method_18798(), start = method_73189();
        int n = Math.max(1, (int) Math.ceil(v.method_1033() / STEP));
        for (int i = 1; i <= n; i++) {
            class_243 from = method_73189(), p = start.method_1019(v.method_1021((double) i / n));
            method_5814(p.field_1352, p.field_1351, p.field_1350);
            class_2338 bp = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            if (!burning && world.method_8320(bp).method_27852(class_2246.field_10036)) {
                burning = true;
                class_1937.log("an arrow caught fire at " + bp);
            }
            // Of the entities reached at this point, the one whose box the flight entered first is hit.
            class_1297 e = world.method_8390(class_1297.class, new class_238(p.field_1352, p.field_1351, p.field_1350,
                    p.field_1352, p.field_1351, p.field_1350).method_1014(0.3), x -> x != owner && x != this && x.method_5805())
                    .stream().min(Comparator.comparingDouble(x -> entry(x.method_5829().method_1014(0.3), from, p))).orElse(null);
            if (e != null) {
                if (burning || !(e instanceof class_1701)) e.method_64397((class_3218) world, new class_1282(owner), (float) Math.ceil(v.method_1033() * 2));
                method_31472();
                return;
            }
            if (!world.method_8320(bp).method_26220(world, bp).method_1110()) {
                class_1937.log(owner + "'s arrow landed at " + bp);
                method_31472();
                return;
            }
        }
        method_18800(v.field_1352 * DRAG, v.field_1351 * DRAG - GRAVITY, v.field_1350 * DRAG);
        if (++field_6012 > MAX_AGE) method_31472();
    }

    /** How far along from→to (0 to 1) the segment enters the box; the box holds the segment's end. */
    private static double entry(class_238 b, class_243 from, class_243 to) {
        double[] lo = {b.field_1323, b.field_1322, b.field_1321}, hi = {b.field_1320, b.field_1325, b.field_1324};
        double[] f = {from.field_1352, from.field_1351, from.field_1350}, t = {to.field_1352, to.field_1351, to.field_1350};
        double enter = 0;
        for (int a = 0; a < 3; a++)
            if (t[a] != f[a]) enter = Math.max(enter, Math.min((lo[a] - f[a]) / (t[a] - f[a]), (hi[a] - f[a]) / (t[a] - f[a])));
        return enter;
    }
}
