/*
 * Checks the split-brain planner: a plan requested on one server tick is worked out on a worker,
 * then handed to its bot by name through consumePlan, which refuses plans that are too old or
 * whose goal has moved. BotPlannerService is static, so its pool is shut down after each test. The
 * last test calls AsyncGridPathfinder directly on a BlockGridSnapshot, with no service involved.
 */
package tellarix.bot.perf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_243;
import net.minecraft.class_3222;

import tellarix.BotSettings;
import tellarix.TestServer;

class BotPlannerServiceTest {

    @TempDir Path dir;

    @AfterEach
    void stopPool() { BotPlannerService.shutdown(); }

    /** Requests a plan at tick 10 and waits until the worker has posted it. */
    private class_3222 requestAndWait(class_243 goal) throws InterruptedException {
        TestServer t = new TestServer(dir);
        BotSettings.splitBrainPlanner = true;
        class_3222 bot = t.spawnBot("Planner", 0.5, 64, 0.5).getBot();
        // Stamps the request with tick 10; consumePlan judges its age against whatever tick is set
        // later.
        BotPlannerService.setServerTick(10);
        BotPlannerService.requestPath(bot, goal, 0);
        // The 300 ms sleep is the only wait for the worker to post its plan.
        Thread.sleep(300);
        return bot;
    }

    @Test
    void handsOverAFreshPlanOnce() throws InterruptedException {
        class_243 goal = new class_243(5.5, 64, 0.5);
        requestAndWait(goal);
        List<class_243> got = new ArrayList<>();
        assertTrue(BotPlannerService.consumePlan("Planner", (wps, g) -> got.addAll(wps), goal));
        assertTrue(got.get(got.size() - 1).method_1022(goal) < 1.5, "the plan ends by the goal");
        // The second consume finds nothing, so a plan cannot be applied twice.
        assertFalse(BotPlannerService.consumePlan("Planner", (wps, g) -> {}, goal), "a plan is handed over once");
    }

    @Test
    void dropsStaleAndDriftedPlans() throws InterruptedException {
        class_243 goal = new class_243(5.5, 64, 0.5);
        requestAndWait(goal);
        BotPlannerService.setServerTick(15);   // five ticks later: older than the four allowed
        assertFalse(BotPlannerService.consumePlan("Planner", (wps, g) -> {}, goal));

        // A fresh server and request, since the stale plan was dropped.
        requestAndWait(goal);
        // The goal passed is 9 blocks off on z from the one planned for, so the plan is refused
        // and discarded too.
        assertFalse(BotPlannerService.consumePlan("Planner", (wps, g) -> {}, new class_243(5.5, 64, 9.5)), "goal moved 9 blocks");
        assertFalse(BotPlannerService.consumePlan("Planner", (wps, g) -> {}, goal), "the drifted plan was dropped");
    }

    @Test
    void planClimbsAStepAndDropsOffAnEdge() {
        TestServer t = new TestServer(dir);
        // A platform one block up from x=3 to x=5; the goal lies beyond it, back on the floor.
        for (int x = 3; x <= 5; x++)
            for (int z = -4; z <= 4; z++) t.world.method_8501(new net.minecraft.class_2338(x, 64, z), net.minecraft.class_2246.field_10340.method_9564());
        List<class_243> path = AsyncGridPathfinder.findPath(
                BlockGridSnapshot.capture(t.world, new class_243(0.5, 64, 0.5), new class_243(8.5, 64, 0.5)));
        // Some waypoint must have field_1351 at 65, which the message takes as standing on the
        // platform.
        assertTrue(path.stream().anyMatch(p -> p.field_1351 == 65), "climbs onto the platform");
        assertTrue(path.get(path.size() - 1).method_1022(new class_243(8.5, 64, 0.5)) < 1.5, "and reaches the goal beyond");
        // A goal beyond the 21-block box still gives a route, up to its edge.
        path = AsyncGridPathfinder.findPath(BlockGridSnapshot.capture(t.world, new class_243(0.5, 64, 0.5), new class_243(30.5, 64, 0.5)));
        // With the goal at x 30.5 the route must still end past x 9.
        assertTrue(path.get(path.size() - 1).field_1352 > 9, "toward the far goal");
    }
}
