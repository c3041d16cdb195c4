// Stand-in for Minecraft's BlockItem (class_1747): used on a block face, places its block in the air beside that face.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(String id, class_2248 block) { super(id); this.block = block; }

    @Override
    public class_1269 method_7884(class_1838 c) {
        class_2338 pos = c.method_8037().method_10093(c.method_8038());
        if (!c.method_8045().method_8320(pos).method_26215()) return class_1269.field_5814;
        c.method_8045().method_8501(pos, block.method_9564());
        c.method_8041().method_7934(1);
        class_1937.log(c.method_8036() + " placed " + block + " at " + pos);
        return class_1269.field_5812;
    }
}
