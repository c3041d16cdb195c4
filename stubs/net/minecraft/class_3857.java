// Stand-in for Minecraft's ThrownItemEntity (class_3857): a thrown splash potion or bottle that does its item's
// deed where it lands.
package net.minecraft;

import java.util.function.Consumer;

public class class_3857 extends class_1676 {
    private static final double GRAVITY = 0.03;   // blocks/tick², the game's for thrown items
    final class_1799 stack;
    private final Consumer<class_3857> landing;

    class_3857(class_1657 owner, class_1799 stack, Consumer<class_3857> landing) {
        super(owner, stack.method_7909().id, GRAVITY);
        this.stack = stack;
        this.landing = landing;
    }

    @Override
    protected void land(class_243 at) {
        method_5814(at.field_1352, at.field_1351, at.field_1350);
        class_1937.log(this + " landed at " + at);
        landing.accept(this);
    }
}
