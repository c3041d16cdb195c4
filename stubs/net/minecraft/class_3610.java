// Stand-in for Minecraft's FluidState (class_3610): the fluid in a block, or none.
package net.minecraft;

public record class_3610(class_6862 fluid) {
    public boolean method_15767(class_6862 tag) { return tag.equals(fluid); }
}
