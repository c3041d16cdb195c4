// Stand-in for Minecraft's CrossbowItem (class_1764): held for 25 ticks and let go, it loads an arrow; used while
// loaded, it shoots it.
package net.minecraft;

import java.util.List;

/**
 * Loads after a fixed 25-tick pull and shoots one arrow; the game's crossbow shortens the pull
 * with Quick Charge and fires three with Multishot.
 */
public class class_1764 extends class_1792 {
    private static final int PULL_TICKS = 25;
    private static final float SPEED = 3.15f;   // blocks/tick

    public class_1764(String id) { super(id); use(72000); }

    public static boolean method_7781(class_1799 stack) { return stack.method_58694(class_9334.field_49649) != null; }

    @Override public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (method_7781(stack)) {
            stack.method_57379(class_9334.field_49649, null);
            class_1753.shoot(world, user, stack, SPEED);
            return class_1269.field_5812;
        }
        return user.method_18808(stack).method_7960() ? class_1269.field_5814 : super.method_7836(world, user, hand);
    }

    @Override public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remaining) {
        class_1799 arrows = ((class_1657) user).method_18808(stack);
        if (method_7881(stack, user) - remaining < PULL_TICKS || method_7781(stack) || arrows.method_7960()) return false;
        arrows.method_7934(1);
        stack.method_57379(class_9334.field_49649, new class_9278(List.of(new class_1799(class_1802.field_8107))));
        class_1937.log(user + " loaded a crossbow");
        return true;
    }
}
