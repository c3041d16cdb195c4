/*
 * Checks the bot's item attacks: a web at Steve's feet, crystals on obsidian, anchors, and
 * minecart sequences, each judged by blocks placed, entity counts in a box and slot counts after a
 * few ticks. fight builds a server with Steve at the origin and the named bot 3 blocks east,
 * stocks slot 0, slot 40 and the kit from slot 1 on, and sets the target. at, count and giveBow
 * then read or change that shared state. Static BotSettings and team fields are set just before
 * the ticks they must affect.
 */
package tellarix.bot.ai;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import tellarix.BotSettings;
import tellarix.TestServer;
import tellarix.bot.BotManager;
import tellarix.team.TeamManager;

class SpecialAttackTest {
    @TempDir Path dir;
    TestServer s;
    class_3222 bot, target;

    /** A bot 3 blocks east of its target Steve, holding a sword, a totem and the given items from slot 1 on. */
    void fight(String name, class_1792... kit) {
        s = new TestServer(dir);
        target = s.join("Steve", 0.5, 64, 0.5);
        bot = s.spawnBot(name, 3.5, 64, 0.5).getBot();
        s.give(bot, 0, class_1802.field_8802, 1);
        s.give(bot, 40, class_1802.field_8288, 1);
        // Kit item i goes to slot i + 1, eight each, so the second kit item sits in slot 2, whose
        // count of 7 after one use the crystal and anchor tests assert.
        for (int i = 0; i < kit.length; i++) s.give(bot, i + 1, kit[i], 8);
        BotManager.setAttackTarget(name, "Steve");
    }

    void giveBow(boolean flame) {
        class_1799 bow = new class_1799(class_1802.field_8102);
        // With flame the bow gets an enchantment component holding field_9126; without it no
        // component is set. Either way it replaces slot 6.
        if (flame) bow.method_57379(class_9334.field_49633, new class_9304(Set.of(new class_6880(class_1893.field_9126))));
        bot.method_31548().method_5447(6, bow);
    }

    class_2680 at(int x, int y, int z) { return s.world.method_8320(new class_2338(x, y, z)); }

    /**
     * Counts entities of the type in a fixed box, -9 to 9 on x and z and 60 to 70 on y, around the
     * fight at the origin.
     */
    int count(Class<? extends class_1297> type) { return s.world.method_8390(type, new class_238(-9, 60, -9, 9, 70, 9), e -> true).size(); }

    @Test
    void cobwebAtGroundedTargetsFeetOnlyWhenCobwebsOn() {
        fight("Webber", class_1802.field_8786);
        BotSettings.difficulty = BotSettings.Difficulty.PERFECT;   // every cycle a crit cycle, which a web sets up
        BotSettings.useCobwebs = false;
        // Five ticks with webs off leave Steve's feet block empty; two ticks after turning them on
        // the web is there, so the setting is read after the fight has begun.
        s.tick(5);
        assertTrue(at(0, 64, 0).method_26215());
        BotSettings.useCobwebs = true;
        s.tick(2);
        assertTrue(at(0, 64, 0).method_27852(class_2246.field_10343));
        assertTrue(bot.method_6047().method_31574(class_1802.field_8802), "back on the sword");
    }

    @Test
    void crystalOnObsidianBesideTargetIsHit() {
        fight("Crystaller", class_1802.field_8281, class_1802.field_8301);
        s.tick(4);
        assertTrue(at(1, 64, 0).method_27852(class_2246.field_10540));
        // One of the 8 in slot 2 was used, leaving 7.
        assertEquals(7, bot.method_31548().method_5438(2).method_7947());
        assertTrue(target.method_6032() < 20);
    }

    @Test
    void crystalLeftStandingIsHitOnceDropped() {
        // Ticks run one at a time until a crystal exists; Steve is then moved out of placing
        // range, and two ticks later no crystal may remain.
        fight("Detapper", class_1802.field_8281, class_1802.field_8301);
        while (count(class_1511.class) == 0) s.tick(1);
        target.method_5814(12.5, 64, 0.5); // out of placing range: the sequence is dropped
        s.tick(2);
        assertEquals(0, count(class_1511.class));
    }

    @Test
    void anchorPlacedChargedAndSetOff() {
        fight("Anchorer", class_1802.field_23141, class_1802.field_8801);
        s.tick(5);
        assertTrue(target.method_6032() < 20);
        assertTrue(at(1, 64, 0).method_26215(), "the anchor went off");
        assertEquals(7, bot.method_31548().method_5438(2).method_7947());
    }

    @Test
    void anchorNeverInTheNether() {
        fight("NetherAnchorer", class_1802.field_23141, class_1802.field_8801);
        // The world key changes before any tick, so after 10 ticks the first kit item in slot 1
        // must still count 8.
        s.world.setKey(class_1937.field_25180);
        s.tick(10);
        assertEquals(8, bot.method_31548().method_5438(1).method_7947());
    }

    /**
     * Each row gives the mode, the letters expected first and the bot's distance east of Steve;
     * RAC, for example, means a new block, then an arrow, then a cart.
     */
    @ParameterizedTest
    @CsvSource({"PRE_CART,RCA,3", "PRE_RAIL,RAC,4", "INSTA_CART,ARC,4", "XBOW_CART,RCFA,3", "DOUBLE_CART,RACRAC,4", "INSTA_CART,ARC,1.5",
            "INSTA_CART,ARC,4.2", "PRE_CART,RCA,4.2"})
    void cartModeRunsInItsOrder(BotSettings.CartMode mode, String order, double dist) {
        fight("Carter", class_1802.field_8129, class_1802.field_8069, class_1802.field_8107, class_1802.field_8399, class_1802.field_8884);
        bot.method_5814(0.5 + dist, 64, 0.5);
        giveBow(true);
        s.give(target, 40, class_1802.field_8288, 1);
        TeamManager.BotTeam team = TeamManager.getOrCreate("Red");
        TeamManager.toggleBot("Red", "Carter");
        team.useCarting = true;
        team.cartMode = mode;
        // seen holds both entities and block positions, so each adds its letter once, on the tick
        // it first appears.
        Set<Object> seen = new HashSet<>();
        StringBuilder events = new StringBuilder();
        for (int t = 0; t < 60; t++) {
            s.tick(1);
            for (class_1297 e : s.world.method_8390(class_1297.class, new class_238(-9, 60, -9, 9, 70, 9), e -> true))
                if (seen.add(e)) events.append(e instanceof class_1701 ? "C" : e instanceof class_1667 ? "A" : "");
            for (int x = -1; x <= 3; x++) for (int z = -1; z <= 1; z++) {
                class_2680 b = at(x, 64, z);
                // A new block near Steve's feet writes F if it is field_10036 and R for anything
                // else; a new cart writes C, a new arrow A.
                if (!b.method_26215() && seen.add(new class_2338(x, 64, z))) events.append(b.method_27852(class_2246.field_10036) ? "F" : "R");
            }
            // Until some cart in seen has been removed, Steve must still read 20: no damage may
            // come before a cart goes off.
            if (seen.stream().noneMatch(e -> e instanceof class_1701 cart && cart.method_31481()))
                assertEquals(20f, target.method_6032(), "no hit before a cart went off: " + events);
        }
        // After its cart the bot fights on, and in the open that may be with the bow.
        assertTrue(events.toString().startsWith(order), events.toString());
        // By tick 60 no cart is left in the box.
        assertEquals(0, count(class_1701.class), "every cart went off");
        assertTrue(target.method_6032() < 20);
    }

    @Test
    void cartChaseWantedWithAFlameBowAndTheTargetTooFar() {
        fight("Chaser", class_1802.field_8129, class_1802.field_8069, class_1802.field_8107);
        BotSettings.useCarting = true;
        CartController cart = new CartController(bot, s.server);
        giveBow(false);
        target.method_5814(-4.5, 64, 0.5);
        // Steve at x -4.5 is 8 blocks from the bot at 3.5, matching the 8 passed; a plain bow
        // wants no chase, a flame bow does, and back at 3 blocks neither does.
        assertFalse(cart.wantsToChaseForCart(target, 8));
        giveBow(true);
        assertTrue(cart.wantsToChaseForCart(target, 8));
        target.method_5814(0.5, 64, 0.5);
        assertFalse(cart.wantsToChaseForCart(target, 3));
    }
}
