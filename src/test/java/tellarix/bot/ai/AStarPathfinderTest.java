/*
 * Runs AStarPathfinder.findPath on a fresh world with obstacles placed by hand, and checks the
 * shape of the path rather than exact waypoints. One test needs the path to end near the goal
 * after swinging past a wall's end. Another samples every straight leg in small steps to prove
 * none cuts through stone. A third checks that a strip of lava is gone round and that no waypoint
 * stands on it. buildWall is shared with EquipmentTest.
 */
package tellarix.bot.ai;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import tellarix.TestServer;

class AStarPathfinderTest {

    @TempDir Path dir;

    /** A wall two blocks high from z=-3 to z=3 at x=3, between (0,64,0) and (6,64,0). */
    static void buildWall(class_1937 world) {
        for (int z = -3; z <= 3; z++)
            for (int y = 64; y <= 65; y++) world.method_8501(new class_2338(3, y, z), class_2246.field_10340.method_9564());
    }

    @Test
    void findsAWayAroundAWall() {
        class_1937 world = new TestServer(dir).world;
        buildWall(world);
        // Start and goal are block centres six blocks apart along x, with the wall at x 3 between
        // them.
        List<class_243> path = AStarPathfinder.findPath(world, new class_243(0.5, 64, 0.5), new class_243(6.5, 64, 0.5));
        assertNotNull(path);
        class_243 end = path.get(path.size() - 1);
        // The end must lie within 1.5 blocks of the goal on both x and z; y is not checked.
        assertTrue(Math.abs(end.field_1352 - 6.5) <= 1.5 && Math.abs(end.field_1350 - 0.5) <= 1.5, "path ends by the goal");
        // The wall's blocks cover z from -3 to 4, so |z - 0.5| >= 4, meaning z <= -3.5 or z >=
        // 4.5, puts a waypoint half a block past an outer face.
        assertTrue(path.stream().anyMatch(p -> Math.abs(p.field_1350 - 0.5) >= 4), "path goes round the wall's end");
    }

    @Test
    void keepsTheTurnAfterALongStraightRun() {
        class_1937 world = new TestServer(dir).world;
        // A wall along z=1 from x=-1 to x=24: the way runs 24 blocks along z=0, then turns diagonally.
        for (int x = -1; x <= 24; x++)
            for (int y = 64; y <= 65; y++) world.method_8501(new class_2338(x, y, 1), class_2246.field_10340.method_9564());
        // The goal lies beyond the wall's end at x 24 and four blocks to the +z side, so the path
        // must turn after the long run.
        List<class_243> path = AStarPathfinder.findPath(world, new class_243(0.5, 64, 0.5), new class_243(28.5, 64, 4.5));
        for (int i = 1; i < path.size(); i++) {
            class_243 a = path.get(i - 1), b = path.get(i);
            // Each leg is sampled at steps of 0.05 of its length, at y 64, the lower layer of the
            // wall.
            for (double f = 0; f <= 1; f += 0.05) {
                class_2338 cell = class_2338.method_49637(a.field_1352 + (b.field_1352 - a.field_1352) * f, 64,
                        a.field_1350 + (b.field_1350 - a.field_1350) * f);
                assertFalse(world.method_8320(cell).method_27852(class_2246.field_10340), "leg " + i + " crosses the wall at " + cell);
            }
        }
    }

    @Test
    void goesRoundLavaTooWideToJump() {
        class_1937 world = new TestServer(dir).world;
        // Lava four blocks across (x=2..5) and seven long, sunk into the floor.
        for (int x = 2; x <= 5; x++)
            for (int z = -3; z <= 3; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10164.method_9564());
        List<class_243> path = AStarPathfinder.findPath(world, new class_243(0.5, 64, 0.5), new class_243(7.5, 64, 0.5));
        assertNotNull(path);
        // Lava blocks cover z from -3 to 4, so 3.5 from z 0.5 reaches z -3 or z 4, the lava's
        // outer edges.
        assertTrue(path.stream().anyMatch(p -> Math.abs(p.field_1350 - 0.5) >= 3.5), "path goes round the lava");
        for (class_243 p : path) {
            // The block below each waypoint's feet must not be lava.
            class_2338 feet = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            assertFalse(world.method_8320(feet.method_10074()).method_27852(class_2246.field_10164), "waypoint on lava at " + feet);
        }
    }
}
