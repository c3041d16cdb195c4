/*
 * When the bot has no target and some worn or offhand stack with Mending meets the check, plus a
 * bottle anywhere in slots 0 to 35, it stops moving and throws a bottle straight down every fourth
 * tick; it returns true while doing so and false otherwise, leaving the bot free for other work.
 */
package tellarix.bot.ai;

import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.bot.BotManager;
import tellarix.util.BotCommands;
import tellarix.util.InventoryUtils;

/** Out of a fight, mends worn armour and offhand gear enchanted with Mending by throwing experience bottles at its own feet. */
public class MendingController {
    private static final int THROW_INTERVAL = 4;   // ticks between bottles, a steady right-click

    private final class_3222 bot;
    private final MinecraftServer server;
    private int nextThrow;

    public MendingController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick() {
        String name = bot.method_5477().getString();
        if (BotManager.getAi(name).getTarget() != null) return false;
        class_1661 inv = bot.method_31548();
        boolean worn = false;
        // Experience repairs only gear enchanted with Mending.
        for (int i = 36; i < 41; i++) {
            class_1799 s = inv.method_5438(i);
            worn |= s.method_7986() && s.method_58657().method_57534().stream().anyMatch(e -> e.method_40225(class_1893.field_9101));
        }
        int bottle = -1;
        // Scanning downward with no break leaves the lowest matching index, so bottles in slots 3
        // and 20 give 3, a hotbar slot.
        for (int i = 35; i >= 0; i--) if (inv.method_5438(i).method_31574(class_1802.field_8287)) bottle = i;
        if (!worn || bottle < 0) return false;
        BotCommands.stopMoving(server, name);
        // nextThrow starts at 0, so the first bottle goes at once.
        if (bot.field_6012 >= nextThrow) {
            inv.field_7545 = InventoryUtils.moveToHotbarSafe(inv, bottle);
            // Pitch 90 is straight down, so the bottle lands at the bot's feet.
            bot.method_36457(90f);
            bot.field_13974.method_14256(bot, bot.method_51469(), inv.method_7391(), class_1268.field_5808);
            nextThrow = bot.field_6012 + THROW_INTERVAL;
        }
        return true;
    }
}
