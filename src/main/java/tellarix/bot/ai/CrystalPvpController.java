package tellarix.bot.ai;

import static tellarix.bot.ai.CobwebTrapController.*;
import static tellarix.util.BotCommands.lookAt;
import static tellarix.util.InventoryUtils.find;
import static tellarix.util.InventoryUtils.select;

import net.minecraft.class_1309;
import net.minecraft.class_1511;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.util.BotCommands;

/**
 * Crystal PvP: with obsidian and end crystals and the target close, the bot places obsidian
 * beside the target where there is none, an end crystal on it, and hits the crystal, one step a
 * tick. A crystal of its own left standing when a sequence was dropped is hit once in reach.
 */
public class CrystalPvpController {
    private static final double RANGE = 4.5;         // blocks to the target within which it places
    private static final double CRYSTAL_REACH = 4.0; // blocks to a crystal that a hit reaches across its 2-block box

    private final class_3222 bot;
    private final MinecraftServer server;
    private class_1511 crystal; // ours, not yet hit
    private boolean executing;

    public CrystalPvpController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist) {
        if (dist > RANGE || find(bot, class_1802.field_8301) < 0) { reset(); return false; }
        BotCommands.stopMoving(server, bot.method_5477().getString());
        if (crystal != null && crystal.method_5805()) {
            hit();
            executing = false;
            return true;
        }
        class_2338 base = obsidianBeside(target);
        if (base == null) {
            class_2338 spot = freeBeside(bot, target);
            executing = spot != null && select(bot, class_1802.field_8281) && useOnTop(bot, spot.method_10074());
            return executing;
        }
        executing = select(bot, class_1802.field_8301) && useOnTop(bot, base);
        if (executing) crystal = bot.method_51469().method_8390(class_1511.class, blockBox(base.method_10084()), e -> true).get(0);
        return executing;
    }

    public void tickDetap() {
        if (!executing && crystal != null && crystal.method_5805() && bot.method_5739(crystal) <= CRYSTAL_REACH) hit();
    }

    public boolean isExecuting() { return executing; }

    /** Drops the sequence; a crystal already set stays known, so that tickDetap can still hit it. */
    public void reset() { executing = false; }

    private void hit() {
        lookAt(bot, crystal.method_73189().method_1019(new class_243(0, 1, 0))); // its middle
        BotCommands.attackOnce(server, bot.method_5477().getString());
        crystal = null;
    }

    /** Obsidian beside the target's feet with room above, or null. */
    private class_2338 obsidianBeside(class_1309 target) {
        class_1937 w = bot.method_51469();
        for (class_2350 side : SIDES) {
            class_2338 p = target.method_24515().method_10093(side);
            if (w.method_8320(p).method_27852(class_2246.field_10540) && w.method_8320(p.method_10084()).method_26215()) return p;
        }
        return null;
    }
}
