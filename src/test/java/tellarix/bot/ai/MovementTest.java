package tellarix.bot.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import tellarix.BotSettings;
import tellarix.TestServer;
import tellarix.bot.BotManager;

class MovementTest {
    @TempDir Path dir;

    private class_3222 chaseBehindWall(TestServer ts, int half, double alexX) { return chaseBehindWall(ts, half, alexX, "Bot1"); }

    /** A 2-high stone wall across x=4, 2*half+1 wide, between a bot at the origin and Alex at alexX; the bot attacks Alex. */
    private class_3222 chaseBehindWall(TestServer ts, int half, double alexX, String bot) {
        for (int z = -half; z <= half; z++)
            for (int y = 64; y <= 65; y++) ts.world.method_8501(new class_2338(4, y, z), class_2246.field_10340.method_9564());
        class_3222 alex = ts.join("Alex", alexX, 64, 0.5);
        ts.spawnBot(bot, 0.5, 64, 0.5);
        BotManager.setAttackTarget(bot, "Alex");
        return alex;
    }

    @Test
    void chaseGoesAroundWallThroughAStar() {
        TestServer ts = new TestServer(dir);
        class_3222 alex = chaseBehindWall(ts, 3, 8.5);
        ts.tick(100);
        assertTrue(alex.method_6032() < 20f);
    }

    @Test
    void chaseWithSplitBrainPlannerFollowsItsPlan() throws InterruptedException {
        TestServer ts = new TestServer(dir);
        BotSettings.splitBrainPlanner = true;
        class_3222 alex = chaseBehindWall(ts, 3, 8.5);
        // A plan is dropped when it comes back more than 4 ticks late; ticks here take a moment, as on a server.
        for (int i = 0; i < 150; i++) { ts.tick(1); Thread.sleep(1); }
        assertTrue(alex.method_6032() < 20f);
    }

    /** A far target behind a long wall, reached while hopping: with A*, and with the planner, whose box it lies beyond. */
    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void farTargetBehindLongWallIsReachedWhileHopping(boolean planner) throws InterruptedException {
        TestServer ts = new TestServer(dir);
        BotSettings.splitBrainPlanner = planner;
        class_3222 alex = chaseBehindWall(ts, 6, 15.5);
        for (int i = 0; i < 300 && alex.method_6032() == 20f; i++) { ts.tick(1); Thread.sleep(1); }
        assertTrue(alex.method_6032() < 20f);
    }

    /**
     * A hopping bot is on the ground one tick a hop, and the planner's stagger takes a bot's request every other tick;
     * Bot1's parity is covered by the tests above, Bot2's hop meets the other one.
     */
    @Test
    void plannerPlansForAHoppingBotOfTheOtherParity() throws InterruptedException {
        TestServer ts = new TestServer(dir);
        BotSettings.splitBrainPlanner = true;
        class_3222 alex = chaseBehindWall(ts, 5, 8.5, "Bot2");
        for (int i = 0; i < 150 && alex.method_6032() == 20f; i++) { ts.tick(1); Thread.sleep(1); }
        assertTrue(alex.method_6032() < 20f);
    }

    /** In mid-air beside the wall, the cell at the bot's feet is level with the wall's top: no path is planned from there. */
    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void pathIsPlannedFromTheGroundNotOverTheWall(boolean planner) throws InterruptedException {
        TestServer ts = new TestServer(dir);
        BotSettings.splitBrainPlanner = planner;
        BotSettings.bunnyHopMode = BotSettings.BunnyHopMode.OFF;
        class_3222 alex = chaseBehindWall(ts, 3, 8.5);
        BotManager.getAi("Bot1").getBot().method_5814(3.5, 65.2, 0.5);
        for (int i = 0; i < 200 && alex.method_6032() == 20f; i++) { ts.tick(1); Thread.sleep(1); }
        assertTrue(alex.method_6032() < 20f);
    }

    @Test
    void frozenBotTurnsToItsTargetButDoesNotMove() {
        TestServer ts = new TestServer(dir);
        BotSettings.movementFrozen = true;
        ts.join("Alex", 0.5, 64, 10.5);
        class_3222 bot = ts.spawnBot("Bot1", 0.5, 64, 0.5).getBot();
        BotManager.setAttackTarget("Bot1", "Alex");
        ts.tick(60);
        assertEquals(0.5, bot.method_23321(), 1e-6);
        assertEquals(64, bot.method_23318(), 1e-6);
        assertEquals(0f, bot.method_5791(), 5f, "faces Alex");
    }

    @Test
    void bunnyHopOnJumpsWhileSprintingOffNever() {
        for (BotSettings.BunnyHopMode mode : new BotSettings.BunnyHopMode[] {BotSettings.BunnyHopMode.ON, BotSettings.BunnyHopMode.OFF}) {
            TestServer ts = new TestServer(dir);
            BotSettings.bunnyHopMode = mode;
            ts.join("Alex", 30.5, 64, 0.5);
            class_3222 bot = ts.spawnBot("Bot1", 0.5, 64, 0.5).getBot();
            BotManager.setAttackTarget("Bot1", "Alex");
            double top = 64;
            for (int i = 0; i < 40; i++) { ts.tick(1); top = Math.max(top, bot.method_23318()); }
            assertEquals(mode == BotSettings.BunnyHopMode.ON, top > 64.5, mode.name());
        }
    }

    /** The path's own jump lifts the bot onto a block one higher, with no bunny hop to help. */
    @Test
    void chaseStepsUpOneBlock() {
        TestServer ts = new TestServer(dir);
        BotSettings.bunnyHopMode = BotSettings.BunnyHopMode.OFF;
        for (int x = 5; x <= 14; x++)
            for (int z = -5; z <= 5; z++) ts.world.method_8501(new class_2338(x, 64, z), class_2246.field_10340.method_9564());
        class_3222 alex = ts.join("Alex", 10.5, 65, 0.5);
        class_3222 bot = ts.spawnBot("Bot1", 0.5, 64, 0.5).getBot();
        BotManager.setAttackTarget("Bot1", "Alex");
        ts.tick(80);
        assertTrue(alex.method_6032() < 20f);
        assertTrue(bot.method_23318() >= 65);
    }
}
