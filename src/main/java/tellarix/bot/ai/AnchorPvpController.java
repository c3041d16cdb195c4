package tellarix.bot.ai;

import static tellarix.bot.ai.CobwebTrapController.*;
import static tellarix.util.InventoryUtils.find;
import static tellarix.util.InventoryUtils.select;

import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.util.BotCommands;

/**
 * Anchor PvP outside the Nether: with a respawn anchor and glowstone and the target close, the
 * bot places the anchor beside the target, charges it with glowstone and sets it off by using it
 * with a hand that holds no glowstone, one step a tick.
 */
public class AnchorPvpController {
    private static final double RANGE = 4.5; // blocks to the target within which it places

    private final class_3222 bot;
    private final MinecraftServer server;
    private class_2338 anchor; // ours, placed and not yet set off
    private boolean charged;

    public AnchorPvpController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist) {
        class_1937 w = bot.method_51469();
        // In the Nether an anchor sets the spawn point instead of exploding.
        if (w.method_27983() == class_1937.field_25180 || dist > RANGE
                || !charged && find(bot, class_1802.field_8801) < 0) { reset(); return false; }
        BotCommands.stopMoving(server, bot.method_5477().getString());
        if (anchor == null) {
            class_2338 spot = freeBeside(bot, target);
            if (spot == null || !select(bot, class_1802.field_23141) || !useOnTop(bot, spot.method_10074())) return false;
            anchor = spot;
        } else if (!charged) {
            charged = select(bot, class_1802.field_8801) && useOnTop(bot, anchor);
            if (!charged) { reset(); return false; }
        } else {
            // Any hand but glowstone sets a charged anchor off.
            class_1661 inv = bot.method_31548();
            for (int i = 0; i < 9; i++) if (!inv.method_5438(i).method_31574(class_1802.field_8801)) { inv.field_7545 = i; break; }
            useOnTop(bot, anchor);
            reset();
        }
        return true;
    }

    public boolean isExecuting() { return anchor != null; }

    public void reset() { anchor = null; charged = false; }
}
