package tellarix.bot.ai;

import static tellarix.util.BotCommands.look;
import static tellarix.util.InventoryUtils.find;
import static tellarix.util.InventoryUtils.select;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.util.BotCommands;
import tellarix.util.BotMath;

/**
 * Mace smash: beside a close target the bot gets height (a wind charge at its feet where it has
 * one, else a jump) and hits with the mace on the way down once the fall bonus applies. Also holds
 * the inputs the other mace controllers share.
 */
public class MaceController {
    /** How close the target must be for a smash from straight above. */
    private static final double START_RANGE = 3.0;   // blocks
    /** Ticks the launch may take to lift the bot off the ground. */
    static final int LIFT_TICKS = 3;
    /** Rest after a smash attempt, so that plain melee gets its turn. */
    private static final int REST_TICKS = 20;

    private final class_3222 bot;
    private final MinecraftServer server;
    private int airTicks = -1;   // ticks since the launch; -1 while idle
    private int rest;

    public MaceController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist) {
        if (airTicks < 0) {
            if (rest > 0) { rest--; return false; }
            if (dist > START_RANGE || !bot.method_24828() || find(bot, class_1802.field_49814) < 0) return false;
            if (!windJump(bot)) BotCommands.jumpOnce(server, bot.method_5477().getString());
            airTicks = 0;
            return true;
        }
        if (strike(bot, server, target) || ++airTicks > LIFT_TICKS && bot.method_24828()) {
            reset();
            rest = REST_TICKS;
        }
        return true;
    }

    public boolean isExecuting() { return airTicks >= 0; }

    public void reset() { airTicks = -1; }

    /** Yaw and pitch from the bot's eyes to a point. */
    static float[] angles(class_3222 bot, double x, double y, double z) {
        return BotMath.getAngles(bot.method_23317(), bot.method_23320(), bot.method_23321(), x, y, z);
    }

    /** Looks at the middle of the target's body. */
    static void lookAtBody(class_3222 bot, class_1309 target) {
        BotCommands.lookAt(bot, new class_243(target.method_23317(), target.method_23318() + 0.9, target.method_23321()));
    }

    /** A right click in the air with the selected item. */
    static void use(class_3222 bot) {
        bot.field_13974.method_14256(bot, bot.method_37908(), bot.method_6047(), class_1268.field_5808);
    }

    /** Throws a wind charge straight down at the bot's own feet; false when it has none. */
    static boolean windJump(class_3222 bot) {
        if (find(bot, class_1802.field_49098) < 0) return false;
        select(bot, class_1802.field_49098);
        look(bot, bot.method_36454(), 90f);
        use(bot);
        return true;
    }

    /**
     * One airborne tick of a smash: mace in hand, eyes on the target, drifting over it, and a swing
     * once the fall bonus applies and the crosshair is on the target. True when it swung.
     */
    static boolean strike(class_3222 bot, MinecraftServer server, class_1309 target) {
        select(bot, class_1802.field_49814);
        lookAtBody(bot, target);
        String name = bot.method_5477().getString();
        double dx = target.method_23317() - bot.method_23317(), dz = target.method_23321() - bot.method_23321();
        BotCommands.setMovement(server, name, dx * dx + dz * dz > 1 ? 1f : 0f, 0f);
        if (!MaceSmashGates.botMayUseSmashFallBonus(bot) || BotCommands.entityUnderCrosshair(bot) != target) return false;
        BotCommands.attackOnce(server, name);
        return true;
    }
}
