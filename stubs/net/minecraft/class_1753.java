// Stand-in for Minecraft's BowItem (class_1753): held to draw while the player carries arrows; let go, it shoots an
// arrow as fast as it was drawn (burning from a Flame bow).
package net.minecraft;

public class class_1753 extends class_1792 {
    private static final float FULL_SPEED = 3.0f;   // blocks/tick at full draw

    public class_1753(String id) { super(id); use(72000); }

    @Override public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return user.method_18808(user.method_5998(hand)).method_7960() ? class_1269.field_5814 : super.method_7836(world, user, hand);
    }

    @Override public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remaining) {
        float pull = method_7722(method_7881(stack, user) - remaining);
        class_1799 arrows = ((class_1657) user).method_18808(stack);
        if (pull < 0.1f || arrows.method_7960()) return false;
        arrows.method_7934(1);
        shoot(world, user, stack, pull * FULL_SPEED);
        return true;
    }

    /** How far the bow is drawn after that many ticks, 0 to 1. */
    public static float method_7722(int useTicks) {
        float f = useTicks / 20f;
        return Math.min(1f, (f * f + f * 2) / 3);
    }

    /** Stand-in only: an arrow leaves the shooter's eyes along its look. */
    static void shoot(class_1937 world, class_1309 user, class_1799 weapon, float speed) {
        class_1667 arrow = new class_1667(world, user, new class_1799(class_1802.field_8107), weapon);
        arrow.method_24919(user, user.method_36455(), user.method_36454(), 0f, speed, 0f);
        world.method_8649(arrow);
        class_1937.log(user + " shot an arrow at " + String.format("%.1f", speed) + " blocks/tick");
    }
}
