package tellarix.bot.ai;

import static tellarix.bot.ai.MaceController.angles;
import static tellarix.util.BotCommands.look;
import static tellarix.util.InventoryUtils.find;
import static tellarix.util.InventoryUtils.select;

import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.util.BotCommands;

/**
 * Spear and mace: from a few blocks off, a spear jab aimed up at the target lunges the bot at it,
 * and the mace finishes while the bot comes down.
 */
public class SpearMaceController {
    /** Distances a lunge carries the bot over. */
    private static final double MIN_RANGE = 4.0, MAX_RANGE = 8.0;   // blocks
    /** Aimed this far up, the lunge lifts the bot high enough for the smash bonus. */
    private static final float LUNGE_PITCH = -45f;                  // degrees

    private final class_3222 bot;
    private final MinecraftServer server;
    private int airTicks = -1;   // ticks since the lunge; -1 while idle

    public SpearMaceController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist) {
        if (airTicks < 0) {
            if (dist < MIN_RANGE || dist > MAX_RANGE || !bot.method_24828()
                    || find(bot, class_1802.field_63390) < 0 || find(bot, class_1802.field_49814) < 0) return false;
            select(bot, class_1802.field_63390);
            look(bot, angles(bot, target.method_23317(), 0, target.method_23321())[0], LUNGE_PITCH);
            BotCommands.attackOnce(server, bot.method_5477().getString());
            airTicks = 0;
            return true;
        }
        if (MaceController.strike(bot, server, target) || ++airTicks > MaceController.LIFT_TICKS && bot.method_24828()) reset();
        return true;
    }

    public boolean isExecuting() { return airTicks >= 0; }

    public void reset() { airTicks = -1; }
}
