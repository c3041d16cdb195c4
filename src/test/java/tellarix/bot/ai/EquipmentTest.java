/*
 * Tests how a spawned bot handles gear over real server ticks. Each test gets a new TestServer
 * with Steve twelve blocks along x from the bot. It then fills inventory slots directly, lets
 * ticks run, and checks health, the held item or slot contents. Slots 0 to 8 are the hotbar, 9 to
 * 35 the main inventory, 38 and 39 armour and 40 the offhand, as the checks read them.
 */
package tellarix.bot.ai;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.*;

import tellarix.BotSettings;
import tellarix.TestServer;
import tellarix.bot.BotManager;

class EquipmentTest {
    TestServer s;
    class_3222 bot, steve;

    @BeforeEach
    void setUp(@TempDir Path dir) {
        s = new TestServer(dir);
        // Twelve blocks is far beyond BotCommands.REACH of 3, so the first test can only hit Steve
        // from range.
        steve = s.join("Steve", 12, 64, 0);
        bot = s.spawnBot("Bot1", 0, 64, 0).getBot();
    }

    class_1799 slot(int i) { return bot.method_31548().method_5438(i); }

    @Test
    void bowShootsFarPlayerAndSwordTakesOverInReach() {
        s.give(bot, 0, class_1802.field_8371, 1);
        // Slots 20 and 21 are in the main inventory, not the hotbar, so the bot has to bring these
        // items forward itself.
        s.give(bot, 20, class_1802.field_8102, 1);
        s.give(bot, 21, class_1802.field_8107, 5);
        BotManager.setAttackTarget("Bot1", "Steve");
        s.tick(40);
        assertTrue(steve.method_6032() < 20f);
        // Fewer than five left in slot 21 shows at least one was used up.
        assertTrue(slot(21).method_7947() < 5);
        // Two blocks away is within reach, so after two ticks the slot-0 item must be in hand
        // again.
        steve.method_5814(2, 64, 0);
        s.tick(2);
        assertTrue(bot.method_6047().method_31574(class_1802.field_8371));
    }

    @Test
    void idleCrossbowStaysLoadedThenFires() {
        s.give(bot, 20, class_1802.field_8399, 1);
        s.give(bot, 21, class_1802.field_8107, 5);
        // Thirty ticks pass with no target, and the held item must pass method_7781 before any
        // target is set; five ticks after the target is set, Steve must be hurt.
        s.tick(30);
        assertTrue(class_1764.method_7781(bot.method_6047()));
        BotManager.setAttackTarget("Bot1", "Steve");
        s.tick(5);
        assertTrue(steve.method_6032() < 20f);
    }

    @Test
    void axeDisablesRaisedShield() {
        s.give(bot, 0, class_1802.field_8371, 1);
        s.give(bot, 20, class_1802.field_8475, 1);
        s.give(steve, 40, class_1802.field_8255, 1);
        steve.method_5814(2.5, 64, 0);
        steve.method_6019(class_1268.field_5810);
        BotManager.setAttackTarget("Bot1", "Steve");
        s.tick(30);
        // A positive shieldDisabledTicks on Steve shows the bot's hit disabled his shield.
        assertTrue(steve.shieldDisabledTicks > 0);
    }

    @Test
    void shieldBlocksChargedHitNearby() {
        steve.method_5814(2.5, 64, 0);
        steve.field_6273 = 20; // Steve's swing is charged while the bot's own still recharges
        s.give(bot, 0, class_1802.field_8371, 1);
        s.give(bot, 10, class_1802.field_8255, 1);
        BotManager.setAttackTarget("Bot1", "Steve");
        // Ticks one at a time, up to 40, and stops as soon as method_6039 is true, so the hit
        // below lands at that moment.
        for (int i = 0; i < 40 && !bot.method_6039(); i++) s.tick(1);
        bot.method_64397(s.world, new class_1282(steve), 7f);
        // Health still at 20 after a 7-point hit means none of it got through.
        assertEquals(20f, bot.method_6032());
    }

    @Test
    void totemBeatsShieldInOffhand() {
        s.give(bot, 10, class_1802.field_8255, 1);
        // Both items start in the main inventory; one tick later slot 40 must hold the slot-15
        // item, not the slot-10 one.
        s.give(bot, 15, class_1802.field_8288, 1);
        s.tick(1);
        assertTrue(slot(40).method_31574(class_1802.field_8288));
    }

    @Test
    void wearsBestArmourOnlyWhenSettingOn() {
        s.give(bot, 12, class_1802.field_8523, 1);
        s.give(bot, 13, class_1802.field_8058, 1);
        // The bot is in no team, so it reads this global directly and the change applies between
        // the two phases.
        BotSettings.equipArmor = false;
        s.tick(20);
        // With the setting off, twenty ticks leave slot 38 empty; with it on, the same span must
        // fill it with the slot-13 item rather than the slot-12 one.
        assertTrue(slot(38).method_7960());
        BotSettings.equipArmor = true;
        s.tick(20);
        assertTrue(slot(38).method_31574(class_1802.field_8058));
    }

    @Test
    void fetchesBetterArmourFromGroundRoundAWall() {
        AStarPathfinderTest.buildWall(s.world);
        // The item lies at x 5.5, behind the wall at x 3 from the bot at x 0, so reaching it means
        // going round; 100 ticks are allowed.
        s.world.method_8649(new class_1542(s.world, 5.5, 64, 0.5, new class_1799(class_1802.field_22027)));
        s.tick(100);
        assertTrue(slot(39).method_31574(class_1802.field_22027));
    }

    @Test
    void bestSwordFirstAndSelected() {
        s.give(bot, 3, class_1802.field_8528, 1);
        s.give(bot, 20, class_1802.field_8802, 1);
        s.tick(1);
        assertTrue(bot.method_6047().method_31574(class_1802.field_8802));
        // The slot-20 item must end up in slot 0, and slot 0 must be the selected slot.
        assertEquals(0, bot.method_31548().field_7545);
    }

    @Test
    void refillsUsedUpHotbarSlot() {
        s.give(bot, 2, class_1802.field_8407, 16);
        s.give(bot, 20, class_1802.field_8407, 32);
        s.tick(1);
        // Takes all 16 from slot 2; one tick later the 32-stack from slot 20 must fill it.
        slot(2).method_7934(16);
        s.tick(1);
        assertEquals(32, slot(2).method_7947());
    }
}
