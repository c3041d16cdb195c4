// Stand-in for Minecraft's CrossbowItem (class_1764): held long enough it loads an arrow; used loaded, shoots it.
package net.minecraft;

import java.util.List;

public class class_1764 extends class_1792 {
    private static final int PULL_TICKS = 25;

    public class_1764(String id) { super(id); use(72000); }

    public static boolean method_7781(class_1799 stack) { return stack.method_58694(class_9334.field_49649) != null; }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!method_7781(stack)) return super.method_7836(world, user, hand);
        stack.method_57379(class_9334.field_49649, null);
        class_1753.shoot(user, 3.15, false);
        return class_1269.field_5812;
    }

    @Override
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remaining) {
        if (method_7881(stack, user) - remaining < PULL_TICKS || !class_1753.takeArrow((class_1657) user)) return false;
        stack.method_57379(class_9334.field_49649, new class_9278(List.of(new class_1799(class_1802.field_8107))));
        class_1937.log(user + " loaded a crossbow");
        return true;
    }
}
