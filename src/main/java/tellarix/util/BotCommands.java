package tellarix.util;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.BotSettings;

/**
 * A bot's own inputs, as a person's keys and mouse: the movement keys (forward/strafe, with
 * +strafe to the left as in the game), the jump key, and the attack button, which hits
 * whatever the crosshair is on.
 */
public final class BotCommands {

    /** How far a player's attack reaches. */
    private static final double REACH = 3.0;   // blocks

    private BotCommands() {}

    public static void stopMoving(MinecraftServer server, String botName) { setMovement(server, botName, 0f, 0f); }
    public static void moveForward(MinecraftServer server, String botName) { setMovement(server, botName, 1f, 0f); }
    public static void moveBackward(MinecraftServer server, String botName) { setMovement(server, botName, -1f, 0f); }
    public static void moveLeft(MinecraftServer server, String botName) { setMovement(server, botName, 0f, 1f); }
    public static void moveRight(MinecraftServer server, String botName) { setMovement(server, botName, 0f, -1f); }

    public static void setMovement(MinecraftServer server, String botName, float forward, float strafe) {
        class_3222 bot = server.method_3760().method_14566(botName);
        if (bot == null) return;
        bot.field_6250 = forward;
        bot.field_6212 = strafe;
    }

    /** Turns the view to that yaw and pitch, as the mouse does; the body turns with it. */
    public static void look(class_3222 bot, float yaw, float pitch) {
        bot.method_36456(yaw);
        bot.method_5847(yaw);
        bot.method_5636(yaw);
        bot.method_36457(pitch);
    }

    /** Turns the view to look at a point from the bot's eyes. */
    public static void lookAt(class_3222 bot, class_243 p) {
        class_243 eye = bot.method_33571();
        float[] a = BotMath.getAngles(eye.field_1352, eye.field_1351, eye.field_1350, p.field_1352, p.field_1351, p.field_1350);
        look(bot, a[0], a[1]);
    }

    /** One tap of the jump key; it only lifts off from the ground, and not while movement is frozen. */
    public static void jumpOnce(MinecraftServer server, String botName) {
        class_3222 bot = server.method_3760().method_14566(botName);
        if (bot != null && !BotSettings.movementFrozen) bot.method_6043();
    }

    /** One click of the attack button: the entity under the crosshair is hit; a miss still resets the swing. */
    public static void attackOnce(MinecraftServer server, String botName) {
        class_3222 bot = server.method_3760().method_14566(botName);
        if (bot == null) return;
        class_1297 hit = entityUnderCrosshair(bot);
        if (hit != null) bot.method_7324(hit);
        else bot.method_7350();
    }

    /** The nearest entity the bot's look ray meets within reach, or null. */
    public static class_1297 entityUnderCrosshair(class_3222 bot) {
        class_243 eye = bot.method_33571();
        class_243 look = bot.method_5720();
        class_1297 best = null;
        double bestT = Double.MAX_VALUE;
        for (class_1297 e : bot.method_37908().method_8390(class_1297.class, bot.method_5829().method_1014(REACH + 1),
                e -> e != bot && e.method_5805())) {
            for (double t = 0; t <= REACH && t < bestT; t += 0.05) {
                class_243 p = eye.method_1019(look.method_1021(t));
                // A slightly grown box, as the game's target box is.
                if (e.method_5829().method_1014(0.1).method_1008(p.field_1352, p.field_1351, p.field_1350)) {
                    best = e;
                    bestT = t;
                    break;
                }
            }
        }
        return best;
    }
}
