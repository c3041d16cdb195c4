// Stand-in for Minecraft's FlintAndSteelItem (class_1786): used on a block face, lights a fire in the air beside it.
package net.minecraft;

public class class_1786 extends class_1792 {
    public class_1786(String id) { super(id); }

    @Override
    public class_1269 method_7884(class_1838 c) {
        class_2338 pos = c.method_8037().method_10093(c.method_8038());
        if (!c.method_8045().method_8320(pos).method_26215()) return class_1269.field_5814;
        c.method_8045().method_8501(pos, class_2246.field_10036.method_9564());
        class_1937.log(c.method_8036() + " lit a fire at " + pos);
        return class_1269.field_5812;
    }
}
