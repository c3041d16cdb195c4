package tellarix.bot.ai;

import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * After an elytra smash has landed, bounces the bot back up once with a wind charge at its feet,
 * so that the next dive starts from the air.
 */
public class WindBurstElytraController {
    /** Ticks the ride up is left alone. */
    private static final int BOUNCE_TICKS = 10;

    private final class_3222 bot;
    private boolean armed;
    private int bounce;

    public WindBurstElytraController(class_3222 bot, MinecraftServer server) { this.bot = bot; }

    public boolean tick(class_1309 target, double dist) {
        if (bounce > 0) {
            bounce--;
            return true;
        }
        // The burst waits for the ground under the bot's feet.
        if (!armed || !bot.method_24828()) return false;
        armed = false;
        if (!MaceController.windJump(bot)) return false;
        bounce = BOUNCE_TICKS;
        return true;
    }

    public boolean isExecuting() { return bounce > 0; }

    public void armAfterSmash() { armed = true; }
}
