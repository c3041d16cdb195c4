package tellarix.bot.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

import net.minecraft.class_1282;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import tellarix.BotSettings;
import tellarix.TestServer;
import tellarix.bot.BotManager;

class MeleeTest {
    @TempDir Path dir;
    TestServer t;
    class_3222 steve, bot;

    /** Steve at the origin, Bot1 with an iron sword 2.5 blocks off, set on Steve. */
    @BeforeEach
    void fight() {
        t = new TestServer(dir);
        steve = t.join("Steve", 0.5, 64, 0.5);
        bot = t.spawnBot("Bot1", 3, 64, 0.5).getBot();
        t.give(bot, 0, class_1802.field_8371, 1);
        BotManager.setAttackTarget("Bot1", "Steve");
    }

    /** At low health the bot opens no combo and jumps for a crit: the swing waits for the fall. */
    @ParameterizedTest
    @EnumSource(value = BotSettings.Difficulty.class, names = {"HARD", "PERFECT"})
    void critJumpLandsAsACrit(BotSettings.Difficulty difficulty) {
        BotSettings.difficulty = difficulty;
        BotSettings.retreat = false;
        bot.method_64397(t.world, new class_1282(steve), 15f);
        for (int i = 0; i < 60 && steve.method_6032() == 20f; i++) t.tick(1);
        assertEquals(11f, steve.method_6032(), 1e-3, "an iron sword's 6 times 1.5");
    }

    /** Steve dives from 16 blocks up, a block beside the bot: the dodge keeps its side and gets away. */
    @Test
    void maceDiveDodgeGetsAway() {
        bot.method_5814(0.5, 64, 0.5);
        steve.method_5814(1.5, 80, 0.5);
        t.tick(21);   // Steve lands on the next tick
        assertTrue(Math.abs(bot.method_23321() - 0.5) > 2.6, "z " + bot.method_23321());
    }
}
