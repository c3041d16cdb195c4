// Stand-in for Minecraft's WindChargeEntity (class_8956): a thrown wind charge; no gravity, and where it lands a
// burst launches the living entities near it upward.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_8956 extends class_1676 {
    private static final double RADIUS = 2.4;   // blocks the burst reaches
    private static final double LAUNCH = 1.0;   // blocks/tick upward at its centre, less further out

    public class_8956(class_1657 owner) { super(owner, "wind_charge", 0); }

    @Override
    protected void land(class_243 at) {
        List<class_1309> launched = new ArrayList<>();
        for (class_1309 e : world.method_8390(class_1309.class, new class_238(at.field_1352, at.field_1351, at.field_1350,
                at.field_1352, at.field_1351, at.field_1350).method_1014(RADIUS), e -> true)) {
            double d = e.method_73189().method_1022(at);
            if (d >= RADIUS) continue;
            class_243 v = e.method_18798();
            e.method_18800(v.field_1352, Math.max(0, v.field_1351) + LAUNCH * (1 - d / RADIUS), v.field_1350);
            e.field_6017 = 0;
            launched.add(e);
        }
        class_1937.log("a wind charge burst at " + at + " launched " + launched);
    }
}
