// Stand-in for Minecraft's MobEntity (class_1308): a living entity holding one item per hand.
package net.minecraft;

public class class_1308 extends class_1309 {
    private final class_1799[] hands = { class_1799.field_8037, class_1799.field_8037 };

    public class_1308(class_1937 world, String name) { super(world, name); eyeHeight = 1.74; }

    @Override public class_1799 method_5998(class_1268 hand) { return hands[hand.ordinal()]; }
    @Override public void method_6122(class_1268 hand, class_1799 stack) { hands[hand.ordinal()] = stack; }
}
