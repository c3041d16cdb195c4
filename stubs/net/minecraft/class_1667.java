// Stand-in for Minecraft's ArrowEntity (class_1667): flies straight, catches fire passing through fire and hits the
// first entity in its way; only a burning arrow sets off a TNT minecart.
package net.minecraft;

public class class_1667 extends class_1297 {
    private static final double STEP = 0.25;   // blocks between the points checked along one tick's flight
    private static final int MAX_AGE = 100;    // ticks in flight

    private final class_1309 owner;
    private boolean burning;

    public class_1667(class_1937 world, class_1309 owner, boolean burning) {
        super(world, "arrow");
        this.owner = owner;
        this.burning = burning;
        method_5814(owner.method_23317(), owner.method_23320(), owner.method_23321());
    }

    @Override
    public void tick() {
        class_1937 w = method_37908();
        class_243 v = method_18798();
        int n = (int) Math.ceil(v.method_1033() / STEP);
        for (int i = 1; i <= n; i++) {
            class_243 p = method_73189().method_1019(v.method_1021((double) i / n));
            class_2338 b = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            if (!burning && w.method_8320(b).method_27852(class_2246.field_10036)) {
                burning = true;
                class_1937.log("an arrow caught fire at " + b);
            }
            for (class_1297 e : w.method_8390(class_1297.class, new class_238(p.field_1352, p.field_1351, p.field_1350, p.field_1352, p.field_1351, p.field_1350), e -> e != owner && e != this)) {
                if (burning || !(e instanceof class_1701)) e.method_64397((class_3218) w, new class_1282(owner), (float) Math.ceil(v.method_1033() * 2));
                method_31472();
                return;
            }
            if (!w.method_8320(b).method_26220(w, b).method_1110()) { method_31472(); return; }
        }
        method_5814(method_23317() + v.field_1352, method_23318() + v.field_1351, method_23321() + v.field_1350);
        if (++field_6012 > MAX_AGE) method_31472();
    }
}
