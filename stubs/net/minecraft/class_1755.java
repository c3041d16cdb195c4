// Stand-in for Minecraft's BucketItem (class_1755): used while looking at the ground within reach, a water bucket
// places water on it; an empty bucket scoops up the water it looks at.
package net.minecraft;

public class class_1755 extends class_1792 {
    private static final double REACH = 4.5;   // blocks
    private final class_2248 fluid;

    class_1755(String id, class_2248 fluid) { super(id); this.fluid = fluid; }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_243 eye = user.method_33571(), look = user.method_5720();
        class_2338 last = user.method_24515();
        for (double t = 0; t <= REACH; t += 0.1) {
            class_243 v = eye.method_1019(look.method_1021(t));
            class_2338 p = class_2338.method_49637(v.field_1352, v.field_1351, v.field_1350);
            class_2680 s = world.method_8320(p);
            if (fluid == null && s.method_27852(class_2246.field_10382)) {
                world.method_8501(p, class_2246.field_10124.method_9564());
                user.method_6122(hand, new class_1799(class_1802.field_8705));
                class_1937.log(user + " picked up water at " + p);
                return class_1269.field_5812;
            }
            if (fluid != null && !s.method_26220(world, p).method_1110()) {
                world.method_8501(last, fluid.method_9564());
                user.method_6122(hand, new class_1799(class_1802.field_8550));
                class_1937.log(user + " placed water at " + last);
                return class_1269.field_5812;
            }
            last = p;
        }
        return class_1269.field_5811;
    }
}
