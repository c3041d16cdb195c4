/*
 * Exercises the bots' survival moves: retreating to eat, potions, pearling away, clearing webs,
 * clutching a long fall and mending gear with experience bottles. Each test builds a fresh
 * TestServer, spawns bots through bot, lowers their health or stocks items, ticks, and reads
 * slots, positions and health. A flag turned off on team Red applies only to the bots toggled into
 * it, so each test sets such bots beside ones left on the defaults and compares them.
 */
package tellarix.bot.ai;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tellarix.TestServer;
import tellarix.bot.BotManager;
import tellarix.team.TeamManager;

class SurvivalControllersTest {
    @TempDir Path dir;

    /**
     * When target is non-null, a player of that name joins 2 blocks east at the same height and
     * becomes the bot's attack target; with null the bot has none.
     */
    private class_3222 bot(TestServer s, String name, double x, double y, double z, String target) {
        class_3222 bot = s.spawnBot(name, x, y, z).getBot();
        if (target != null) {
            s.join(target, x + 2, y, z);
            BotManager.setAttackTarget(name, target);
        }
        return bot;
    }

    /**
     * Builds a stack of the given item carrying a field_49651 component made from potion.
     */
    private static class_1799 potion(net.minecraft.class_1792 item, net.minecraft.class_1842 potion) {
        class_1799 s = new class_1799(item);
        s.method_57379(class_9334.field_49651, new class_1844(potion));
        return s;
    }

    @Test
    void retreatsBeforeEatingUnlessItsTeamTurnedRetreatOff() {
        TestServer s = new TestServer(dir);
        // The bots stand 30 blocks apart on z, each with its own target 2 blocks east.
        class_3222 runner = bot(s, "Runner", 0, 64, 0, "Steve"), stayer = bot(s, "Stayer", 0, 64, 30, "Alex");
        TeamManager.getOrCreate("Red").retreat = false;
        TeamManager.toggleBot("Red", "Stayer");
        for (class_3222 b : new class_3222[] { runner, stayer }) {
            s.give(b, 0, class_1802.field_8463, 1);
            // Both start at 6 with one food item in slot 0.
            b.method_6033(6);
        }
        // After 40 ticks Stayer has eaten in place while Runner has not and is past x -6; after 40
        // more Runner has eaten too.
        s.tick(40);
        assertTrue(stayer.method_31548().method_5438(0).method_7960());
        assertFalse(runner.method_31548().method_5438(0).method_7960());
        assertTrue(runner.method_23317() < -6);
        s.tick(40);
        assertTrue(runner.method_31548().method_5438(0).method_7960());
    }

    @Test
    void splashesHealingWhenLowAndDrinksStrengthBeforeAFightWhenPotionsAreOn() {
        TestServer s = new TestServer(dir);
        class_3222 low = bot(s, "Low", 0, 64, 0, null), off = bot(s, "Off", 0, 64, 10, null), buff = bot(s, "Buff", 0, 64, 20, null);
        s.join("Steve", 10, 64, 20);
        BotManager.setAttackTarget("Buff", "Steve");
        TeamManager.getOrCreate("Red").usePotions = false;
        TeamManager.toggleBot("Red", "Off");
        for (class_3222 b : new class_3222[] { low, off }) {
            b.method_31548().method_5447(0, potion(class_1802.field_8436, class_1847.field_8963));
            // Three potions each and health 8; only Off sits in team Red, where usePotions is
            // false.
            b.method_31548().method_5438(0).method_7939(3);
            b.method_6033(8);
        }
        buff.method_31548().method_5447(0, potion(class_1802.field_8574, class_1847.field_8978));
        s.tick(40);
        assertTrue(low.method_6032() >= 10);
        // From 3 to 2: one splash lifted Low to at least 10, so no second was thrown.
        assertEquals(2, low.method_31548().method_5438(0).method_7947(), "one splash was enough");
        assertTrue(off.method_6032() < 10);
        assertTrue(buff.method_6059(class_1294.field_5910));
    }

    @Test
    void throwsOnePearlAwayFromACloseTargetWhenLow() {
        TestServer s = new TestServer(dir);
        class_3222 b = bot(s, "Pearler", 0, 64, 0, "Steve");
        s.give(b, 0, class_1802.field_8634, 2);
        b.method_6033(8);
        s.tick(70);
        // One of two pearls is used, and the bot ends more than 10 blocks west, away from Steve at
        // x 2.
        assertTrue(b.method_23317() < -10);
        assertEquals(1, b.method_31548().method_5438(0).method_7947());
    }

    @Test
    void breaksTheCobwebsItIsStuckIn() {
        TestServer s = new TestServer(dir);
        bot(s, "Webbed", 0.5, 64, 0.5, null);
        // Webs fill both the bot's feet and head cells.
        s.world.method_8501(new class_2338(0, 64, 0), class_2246.field_10343.method_9564());
        s.world.method_8501(new class_2338(0, 65, 0), class_2246.field_10343.method_9564());
        s.tick(2);
        assertTrue(s.world.method_8320(new class_2338(0, 64, 0)).method_26215());
        assertTrue(s.world.method_8320(new class_2338(0, 65, 0)).method_26215());
    }

    @Test
    void clutchesALongFallWithAWaterBucketAndTakesItBack() {
        TestServer s = new TestServer(dir);
        // The bot starts 150 blocks above the floor at 64, with the item in slot 20, outside the
        // hotbar.
        class_3222 b = bot(s, "Faller", 0.5, 214, 0.5, null);
        s.give(b, 20, class_1802.field_8705, 1);
        s.tick(100);
        assertEquals(20, b.method_6032());
        assertTrue(b.method_6047().method_31574(class_1802.field_8705));
        // Full 20 on landing, the item held again, and the landing block empty, so what was placed
        // was taken back.
        assertTrue(s.world.method_8320(new class_2338(0, 64, 0)).method_26215());
    }

    @Test
    void mendsWornMendingGearWithExperienceBottlesOnlyOutOfAFight() {
        TestServer s = new TestServer(dir);
        class_3222 idle = bot(s, "Idle", 0, 64, 0, null), fighter = bot(s, "Fighter", 0, 64, 20, "Steve"), plain = bot(s, "Plain", 0, 64, -20, null);
        for (class_3222 b : new class_3222[] { idle, fighter, plain }) {
            class_1799 shield = new class_1799(class_1802.field_8255);
            // Each shield takes 30 damage; only Idle and Fighter get field_9101.
            shield.method_7974(30);
            if (b != plain) shield.method_57379(class_9334.field_49633, new class_9304(Set.of(new class_6880(class_1893.field_9101))));
            b.method_31548().method_5447(40, shield);
            s.give(b, 9, class_1802.field_8287, 5);
        }
        s.tick(20);
        // Idle is mended, Fighter keeps its 30 damage while it has a target, and Plain keeps all 5
        // bottles.
        assertFalse(idle.method_6079().method_7986());
        assertEquals(30, fighter.method_6079().method_7919());
        assertEquals(5, plain.method_31548().method_5438(9).method_7947(), "experience cannot mend it");
    }
}
