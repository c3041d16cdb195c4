/*
 * Runs bot mace fights on a TestServer and judges each tactic by what it leaves behind: a wind
 * charge or pearl count drops by one, Steve's method_6032 reading falls from 20, and items end up
 * in given slots. Most tests go through fight, which builds a fresh server, places Steve and Bot1,
 * fills hotbar slots in argument order and sets Bot1 on Steve. The fields t, steve and bot are
 * reassigned by fight and then read by count and the assertions. windBurstBouncesOnceWhenArmed
 * drives a WindBurstElytraController by hand instead, calling its tick before each server tick.
 */
package tellarix.bot.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import tellarix.BotSettings;
import tellarix.TestServer;
import tellarix.bot.BotManager;

class MacePvpTest {

    /**
     * Shorthands passed to fight and count; fight places them in slot order, so in fight(6, MACE,
     * ROCKET, ELYTRA) the elytra lands in slot 2, which the elytra dive test checks afterwards.
     */
    private static final class_1792 MACE = class_1802.field_49814, WIND = class_1802.field_49098,
            ROCKET = class_1802.field_8639, ELYTRA = class_1802.field_8833, PEARL = class_1802.field_8634;

    @TempDir Path dir;
    private TestServer t;
    private class_3222 steve, bot;

    /** Steve at the origin, Bot1 {@code x} blocks off with 8 of each item in its hotbar, set on Steve. */
    private void fight(double x, class_1792... items) {
        t = new TestServer(dir);
        steve = t.join("Steve", 0, 64, 0);
        bot = t.spawnBot("Bot1", x, 64, 0).getBot();
        for (int i = 0; i < items.length; i++) t.give(bot, i, items[i], 8);
        BotManager.setAttackTarget("Bot1", "Steve");
    }

    /**
     * Reads the stack in whatever slot InventoryUtils.find reports for the item, so the count
     * follows the item if the bot has moved it; with 8 given and one wind charge used it returns
     * 7.
     */
    private int count(class_1792 item) { return bot.method_31548().method_5438(tellarix.util.InventoryUtils.find(bot, item)).method_7947(); }

    @Test
    void windChargeLiftsTheBotForASmash() {
        fight(2, MACE, WIND);
        t.tick(30);
        assertEquals(7, count(WIND));
        // 20 - 6 is the bound the message names: a reading of 14 or more would be no better than a
        // plain mace hit.
        assertTrue(steve.method_6032() < 20 - 6, "more than a plain mace hit: " + steve.method_6032());
    }

    @Test
    void aJumpGivesNoSmashSoTheMaceHoldsOff() {
        fight(2, MACE);
        t.tick(3);
        // By tick 3 the bot is already in the air, yet Steve must still read 20 twelve ticks
        // later.
        assertFalse(bot.method_24828(), "jumped");
        t.tick(12);
        assertEquals(20f, steve.method_6032());
    }

    @Test
    void elytraDiveSmashesWithTheChestBackOn() {
        fight(6, MACE, ROCKET, ELYTRA);
        t.tick(40);
        assertEquals(0f, steve.method_6032());
        // Slot 38 is where the worn elytra goes in the next test; here it must be empty, with the
        // elytra back in hotbar slot 2.
        assertTrue(bot.method_31548().method_5438(38).method_7960(), "the elytra came off for the smash");
        assertEquals(ELYTRA, bot.method_31548().method_5438(2).method_7909());
    }

    @Test
    void elytraAlreadyWornDivesAgainInItsChestplate() {
        fight(6, MACE);
        t.give(bot, 38, ELYTRA, 1);
        t.give(bot, 9, ROCKET, 16);
        t.give(bot, 10, class_1802.field_8058, 1);
        t.give(steve, 37, class_1802.field_22029, 1);
        t.give(steve, 38, class_1802.field_22028, 1);
        int smashes = 0;
        for (int i = 0; i < 120; i++) {
            float before = steve.method_6032();
            t.tick(1);
            // A tick counts as a smash only if it took 4 or more from Steve; at each smash slot 38
            // must hold the field_8058 item given in slot 10, not the elytra.
            if (before - steve.method_6032() < 4) continue;
            smashes++;
            assertEquals(class_1802.field_8058, bot.method_31548().method_5438(38).method_7909(), "smashed in its chestplate");
        }
        assertTrue(smashes >= 2, "smashes: " + smashes);
    }

    @Test
    void windBurstBouncesOnceWhenArmed() {
        t = new TestServer(dir);
        bot = t.join("Bot1", 0, 64, 0);
        t.give(bot, 0, WIND, 8);
        WindBurstElytraController burst = new WindBurstElytraController(bot, t.server);
        t.tick(1);
        // With no armAfterSmash call yet, tick must return false.
        assertFalse(burst.tick(null, 0), "not armed");
        burst.armAfterSmash();
        double rise = 0;
        for (int i = 0; i < 40; i++) {
            burst.tick(null, 0);
            t.tick(1);
            rise = Math.max(rise, bot.method_23318() - 64);
        }
        assertTrue(rise > 4, "rode the burst up " + rise);
        // Over 40 ticks the bot must rise more than 4 blocks, while only one of the 8 wind charges
        // is spent.
        assertEquals(7, count(WIND), "one burst only");
        assertFalse(burst.isExecuting());
    }

    @Test
    void spearLungeThenMaceSmash() {
        fight(6, MACE, class_1802.field_63390);
        t.tick(25);
        assertTrue(steve.method_6032() < 16, "smashed: " + steve.method_6032());
        assertTrue(bot.method_23317() < 3, "lunged in");
    }

    @Test
    void pearlCatchUnlessTheElytraMaceHasFireworks() {
        fight(15, MACE, PEARL, WIND, ROCKET, ELYTRA);
        t.tick(5);
        // While the elytra mace is allowed, no pearl is thrown in 5 ticks; fight then rebuilds the
        // server, and with useElytraMace off exactly one pearl must go.
        assertEquals(8, count(PEARL), "the elytra mace goes first");
        fight(15, MACE, PEARL, WIND, ROCKET, ELYTRA);
        BotSettings.useElytraMace = false;
        t.tick(40);
        assertEquals(7, count(PEARL));
        assertTrue(bot.method_5739(steve) < 4 && steve.method_6032() < 20, "caught up and struck");
    }
}
