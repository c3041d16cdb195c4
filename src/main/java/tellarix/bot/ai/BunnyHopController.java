package tellarix.bot.ai;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.EffectiveSettings;
import tellarix.util.BotCommands;

/**
 * Sprint-jumping as the bot's bunny-hop setting says: OFF never, ON always while sprinting, SMART
 * only when chasing or fleeing. A sprint-jump carries the bot further than running.
 */
public class BunnyHopController {
    private final class_3222 bot;
    private final MinecraftServer server;

    public BunnyHopController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    /** @param chasing true while the bot runs after a target or away from one */
    public void tick(boolean chasing) {
        String name = bot.method_5477().getString();
        boolean hop = switch (new EffectiveSettings(name).bunnyHopMode()) {
            case OFF -> false;
            case ON -> true;
            case SMART -> chasing;
        };
        // Only a running sprint gains from the jump; jumpOnce itself lifts off from the ground only.
        if (hop && bot.method_5624() && bot.field_6250 > 0) BotCommands.jumpOnce(server, name);
    }
}
