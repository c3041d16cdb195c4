package tellarix.bot.ai;

import java.util.Random;

import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.util.BotCommands;

/**
 * Lets an idle bot stroll: after a pause it walks to a random spot nearby, then stands again.
 */
public class WanderController {
    private static final Random RNG = new Random();
    private static final int PAUSE_MIN_TICKS = 60;      // ticks standing before the next walk
    private static final int PAUSE_SPREAD_TICKS = 100;  // ticks of random extra pause
    private static final int RADIUS = 6;                // blocks from the bot a spot may lie
    private static final int GIVE_UP_TICKS = 200;       // ticks before an unreached spot is dropped
    private static final double ARRIVED = 1.0;          // blocks

    private final class_3222 bot;
    private final MinecraftServer server;
    private final PathFollower follower;
    private class_243 spot;
    /** Ticks left of the pause, or of the walk while there is a spot. */
    private int timer = PAUSE_MIN_TICKS;

    public WanderController(class_3222 bot, MinecraftServer server) {
        this.bot = bot;
        this.server = server;
        this.follower = new PathFollower(bot, server);
    }

    /** True while the bot walks to its spot; false lets the AI stand and look around. */
    public boolean tick() {
        if (spot == null) {
            if (--timer > 0) return false;
            spot = new class_243(bot.method_23317() + RNG.nextInt(2 * RADIUS + 1) - RADIUS,
                    bot.method_23318(), bot.method_23321() + RNG.nextInt(2 * RADIUS + 1) - RADIUS);
            timer = GIVE_UP_TICKS;
        }
        if (spot.method_1020(bot.method_73189()).method_37268() < ARRIVED * ARRIVED || --timer <= 0) {
            spot = null;
            timer = PAUSE_MIN_TICKS + RNG.nextInt(PAUSE_SPREAD_TICKS);
            follower.reset();
            BotCommands.stopMoving(server, bot.method_5477().getString());
            return false;
        }
        follower.chase(spot, spot);
        bot.method_5728(false);
        // A person strolling looks where he goes.
        bot.method_5847(bot.method_36454());
        bot.method_36457(0f);
        return true;
    }
}
