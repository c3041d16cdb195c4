// Stand-in for Minecraft's VoxelShape (class_265): here a block's collision is a full cube or nothing.
package net.minecraft;

public record class_265(boolean full) {
    public boolean method_1110() { return !full; }
}
