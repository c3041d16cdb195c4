// Stand-in for Minecraft's EndCrystalItem (class_1774): used on top of obsidian with air above, sets an end crystal there.
package net.minecraft;

public class class_1774 extends class_1792 {
    public class_1774(String id) { super(id); }

    @Override
    public class_1269 method_7884(class_1838 c) {
        class_1937 w = c.method_8045();
        class_2338 up = c.method_8037().method_10084();
        if (!w.method_8320(c.method_8037()).method_27852(class_2246.field_10540) || !w.method_8320(up).method_26215()) return class_1269.field_5814;
        w.method_8649(new class_1511(w, up.method_10263() + 0.5, up.method_10264(), up.method_10260() + 0.5));
        c.method_8041().method_7934(1);
        class_1937.log(c.method_8036() + " placed an end crystal at " + up);
        return class_1269.field_5812;
    }
}
