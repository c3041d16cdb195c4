/*
 * Drives the mod through its tellarix commands on a TestServer: spawning a bot, giving it attack
 * and follow targets, refusing unknown names, and dropping a dead bot. Each test builds its own
 * server, so teams and settings start fresh, and time passes only through tick.
 */
package tellarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_3222;

import tellarix.bot.BotManager;

class TellaRixTest {

    @TempDir Path dir;

    @Test
    void spawnedBotFightsItsAttackTarget() {
        TestServer t = new TestServer(dir);
        class_3222 steve = t.join("Steve", 0, 64, 0);
        t.server.runCommand(steve, "tellarix spawn Bot1");
        class_3222 bot = t.server.method_3760().method_14566("Bot1");
        // The spawned player's method_5752 set must contain "tellarix".
        assertTrue(bot.method_5752().contains("tellarix"));
        // Two blocks from Steve, so the fight can start without a long approach.
        bot.method_5814(2, 64, 0);
        t.server.runCommand(steve, "tellarix attack Bot1 Steve");
        // Forty ticks give the bot time to turn and swing; health below 20 shows at least one hit
        // landed.
        t.tick(40);
        assertTrue(steve.method_6032() < 20f, "Steve was hit");
        assertEquals(steve, BotManager.getAi("Bot1").getTarget());
    }

    @Test
    void commandsRefuseWhatIsNotThere() {
        TestServer t = new TestServer(dir);
        class_3222 steve = t.join("Steve", 0, 64, 0);
        t.server.runCommand(steve, "tellarix spawn Steve");
        // Spawning under Steve's name must leave the online count at one.
        assertEquals(1, t.server.method_3760().method_14571().size(), "a name already online is refused");
        t.server.runCommand(steve, "tellarix attack Nobody Steve");
        assertNull(BotManager.getAttackTarget("Nobody"));
        t.spawnBot("Bot1", 2, 64, 0);
        t.server.runCommand(steve, "tellarix attack Bot1 Nobody");
        t.server.runCommand(steve, "tellarix follow Bot1 Nobody");
        // Nobody is not online, so neither the attack nor the follow command sets anything for
        // Bot1.
        assertNull(BotManager.getAttackTarget("Bot1"), "a player who is not online is refused");
        assertNull(BotManager.getFollowTarget("Bot1"));
    }

    @Test
    void deadBotIsDroppedAndHurtMakesRevenge() {
        TestServer t = new TestServer(dir);
        class_3222 steve = t.join("Steve", 0, 64, 0);
        class_3222 bot = t.spawnBot("Bot1", 2, 64, 0).getBot();
        // A single direct hit from Steve is enough to make Steve the bot's revenge target.
        steve.method_7324(bot);
        assertEquals("Steve", BotManager.getAi("Bot1").getRevengeTargetName());
        // Health set to zero and one tick are enough for BotManager to drop the bot's AI.
        bot.method_6033(0f);
        t.tick(1);
        assertNull(BotManager.getAi("Bot1"));
    }
}
