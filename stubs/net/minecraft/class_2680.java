// Stand-in for Minecraft's BlockState (class_2680): one state per block.
package net.minecraft;

/**
 * There is one state per block, and its shape and face checks ignore the world, position and face.
 */
public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    public class_2248 method_26204() { return block; }
    public boolean method_27852(class_2248 b) { return block == b; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public class_265 method_26220(class_1922 world, class_2338 pos) { return new class_265(block.solid); }
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 side) { return block.solid; }
    public class_3610 method_26227() { return new class_3610(block.fluid); }
}
