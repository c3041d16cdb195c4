/*
 * Copies a box of blocks around the bot into one byte code per cell, so pathfinding can read them
 * later without touching the level. capture walks every cell of a 21 by 9 by 21 box centred on the
 * bot's feet block, classifies it, and stores the start and goal positions alongside. atWorld and
 * inBounds map world coordinates into the box, and cells outside it read as SOLID. The cell array
 * is private and is written only during capture.
 */
package tellarix.bot.perf;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3486;

import tellarix.bot.ai.AStarPathfinder;

/**
 * Immutable snapshot of local blocks for off-thread pathfinding. Captured on the
 * game thread.
 */
public final class BlockGridSnapshot {

    /**
     * AIR: a non-dangerous cell with no collision below it; DANGER: the cell or its floor is
     * dangerous; WALKABLE: a safe floor with the cell and the one above open; SOLID: floored but
     * blocked, and anything outside the box.
     */
    public static final byte AIR = 0;
    public static final byte SOLID = 1;
    public static final byte DANGER = 2;
    public static final byte WALKABLE = 3;

    /**
     * Ten each way horizontally gives 21 cells, and 4 below plus 4 above the feet give 9, for 3969
     * cells in all.
     */
    private static final int RADIUS_XZ = 10;
    private static final int Y_BELOW = 4;
    private static final int Y_ABOVE = 4;

    public final int originX, originY, originZ;
    public final int sizeX, sizeY, sizeZ;
    private final byte[] cells;
    public final double startX, startY, startZ;
    public final double goalX, goalY, goalZ;

    private BlockGridSnapshot(int ox, int oy, int oz, int sx, int sy, int sz,
                              byte[] cells, class_243 start, class_243 goal) {
        this.originX = ox;
        this.originY = oy;
        this.originZ = oz;
        this.sizeX = sx;
        this.sizeY = sy;
        this.sizeZ = sz;
        this.cells = cells;
        this.startX = start.field_1352;
        this.startY = start.field_1351;
        this.startZ = start.field_1350;
        this.goalX = goal.field_1352;
        this.goalY = goal.field_1351;
        this.goalZ = goal.field_1350;
    }

    /**
     * Each call classifies all 3969 cells with several block lookups apiece, so its cost is set by
     * the box size, not by the goal's distance.
     */
    public static BlockGridSnapshot capture(class_1937 level, class_243 botPos, class_243 goal) {
        class_2338 feet = class_2338.method_49637(botPos.field_1352, botPos.field_1351, botPos.field_1350);
        int ox = feet.method_10263() - RADIUS_XZ;
        int oy = feet.method_10264() - Y_BELOW;
        int oz = feet.method_10260() - RADIUS_XZ;
        int sx = RADIUS_XZ * 2 + 1;
        int sy = Y_BELOW + Y_ABOVE + 1;
        int sz = RADIUS_XZ * 2 + 1;
        byte[] cells = new byte[sx * sy * sz];

        for (int x = 0; x < sx; x++) {
            for (int y = 0; y < sy; y++) {
                for (int z = 0; z < sz; z++) {
                    class_2338 p = new class_2338(ox + x, oy + y, oz + z);
                    cells[index(x, y, z, sx, sz)] = classify(level, p);
                }
            }
        }
        return new BlockGridSnapshot(ox, oy, oz, sx, sy, sz, cells, botPos, goal);
    }

    /**
     * Order decides the code: danger in the cell comes first, then a floor without collision makes
     * the cell AIR whatever the cell holds, then a dangerous floor, then the open-space test.
     */
    private static byte classify(class_1937 level, class_2338 pos) {
        if (AStarPathfinder.isDangerous(level, pos)) return DANGER;
        if (level.method_8316(pos).method_15767(class_3486.field_15518)) return DANGER;
        class_2338 below = pos.method_10074();
        if (level.method_8320(below).method_26220(level, below).method_1110()) return AIR;
        if (AStarPathfinder.isDangerous(level, below)) return DANGER;
        // A floored cell that is blocked, or whose cell above is blocked, is SOLID.
        if (!passable(level, pos) || !passable(level, pos.method_10084())) return SOLID;
        return WALKABLE;
    }

    private static boolean passable(class_1937 level, class_2338 pos) {
        if (AStarPathfinder.isDangerous(level, pos)) return false;
        return level.method_8320(pos).method_26220(level, pos).method_1110();
    }

    /**
     * Outside the box this returns SOLID rather than failing, so callers can probe neighbours of
     * edge cells without a bounds check.
     */
    public byte atWorld(int wx, int wy, int wz) {
        int x = wx - originX;
        int y = wy - originY;
        int z = wz - originZ;
        if (x < 0 || y < 0 || z < 0 || x >= sizeX || y >= sizeY || z >= sizeZ) return SOLID;
        return cells[index(x, y, z, sizeX, sizeZ)];
    }

    public boolean inBounds(int wx, int wy, int wz) {
        int x = wx - originX;
        int y = wy - originY;
        int z = wz - originZ;
        return x >= 0 && y >= 0 && z >= 0 && x < sizeX && y < sizeY && z < sizeZ;
    }

    public class_2338 feetBlock(class_243 pos) {
        return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /**
     * x varies fastest, then z, then y; with 21 by 9 by 21 the last cell (20, 8, 20) maps to
     * (8*21+20)*21+20 = 3968, the final slot.
     */
    private static int index(int x, int y, int z, int sx, int sz) {
        return (y * sz + z) * sx + x;
    }
}
