// Stand-in for Minecraft's BowItem (class_1753): drawn and let go, shoots an arrow from the inventory, burning with Flame.
package net.minecraft;

public class class_1753 extends class_1792 {
    private static final double FULL_SPEED = 3;   // blocks/tick

    public class_1753(String id) { super(id); use(72000); }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return arrowSlot(user) < 0 ? class_1269.field_5814 : super.method_7836(world, user, hand);
    }

    public static float method_7722(int useTicks) {
        float f = useTicks / 20f;
        return Math.min(1f, (f * f + f * 2) / 3);
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remaining) {
        float pull = method_7722(method_7881(stack, user) - remaining);
        if (pull < 0.1f || !takeArrow((class_1657) user)) return false;
        shoot(user, pull * FULL_SPEED, stack.method_58657().method_57534().stream().anyMatch(e -> e.method_40225(class_1893.field_9126)));
        return true;
    }

    private static int arrowSlot(class_1657 p) {
        for (int i = 0; i <= 40; i++) if (p.method_31548().method_5438(i).method_31574(class_1802.field_8107)) return i;
        return -1;
    }

    /** Stand-in only: takes one arrow from the player's inventory; false when it has none. */
    static boolean takeArrow(class_1657 p) {
        int slot = arrowSlot(p);
        if (slot >= 0) p.method_31548().method_5438(slot).method_7934(1);
        return slot >= 0;
    }

    /** Stand-in only: an arrow flies off along the shooter's look. */
    static void shoot(class_1309 user, double speed, boolean burning) {
        class_1667 arrow = new class_1667(user.method_37908(), user, burning);
        arrow.method_18799(user.method_5720().method_1021(speed));
        user.method_37908().method_8649(arrow);
        class_1937.log(user + " shot " + (burning ? "a burning arrow" : "an arrow"));
    }
}
