// Stand-in for Minecraft's ThrownItemEntity (class_3857): a thrown pearl, splash potion or bottle that flies from
// the thrower's eyes along its look and does its item's deed where it lands.
package net.minecraft;

import java.util.function.Consumer;

public class class_3857 extends class_1297 {
    final class_1657 owner;
    final class_1799 stack;
    private final Consumer<class_3857> landing;

    class_3857(class_1657 owner, class_1799 stack, double speed, Consumer<class_3857> landing) {
        super(owner.method_37908(), stack.method_7909().id);
        this.owner = owner;
        this.stack = stack;
        this.landing = landing;
        class_243 eye = owner.method_33571();
        method_5814(eye.field_1352, eye.field_1351, eye.field_1350);
        method_18799(owner.method_5720().method_1021(speed));
    }

    @Override
    public void tick() {
        super.tick();
        if (!method_24828()) return;
        class_1937.log(this + " landed at " + method_73189());
        landing.accept(this);
        method_31472();
    }
}
