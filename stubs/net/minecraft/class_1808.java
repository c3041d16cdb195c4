// Stand-in for Minecraft's MinecartItem (class_1808), here the TNT minecart's: used on a rail, sets one on it.
package net.minecraft;

public class class_1808 extends class_1792 {
    public class_1808(String id) { super(id); }

    @Override
    public class_1269 method_7884(class_1838 c) {
        class_2338 pos = c.method_8037();
        if (!c.method_8045().method_8320(pos).method_27852(class_2246.field_10167)) return class_1269.field_5814;
        class_1701 cart = new class_1701(c.method_8045());
        cart.method_5814(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        c.method_8045().method_8649(cart);
        c.method_8041().method_7934(1);
        class_1937.log(c.method_8036() + " placed a TNT minecart at " + pos);
        return class_1269.field_5812;
    }
}
