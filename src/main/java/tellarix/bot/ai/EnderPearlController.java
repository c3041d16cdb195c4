package tellarix.bot.ai;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.util.BotMath;
import tellarix.util.InventoryUtils;

/** Escapes a close target with an ender pearl thrown up and away from it, so the bot lands far off. */
public class EnderPearlController {
    private static final double ESCAPE_RANGE = 6.0;  // blocks: only a target this near is fled
    private static final float THROW_PITCH = -30f;   // degrees, upward: about the longest throw
    private static final int RETHROW_TICKS = 60;     // ticks: the last pearl has landed by then

    private final class_3222 bot;
    private final MinecraftServer server;
    private int lastThrow = -RETHROW_TICKS;

    public EnderPearlController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tryThrow(class_1309 target) {
        if (bot.method_5739(target) > ESCAPE_RANGE || bot.field_6012 - lastThrow < RETHROW_TICKS) return false;
        if (!InventoryUtils.select(bot, class_1802.field_8634)) return false;
        float yaw = BotMath.getAngles(target.method_23317(), 0, target.method_23321(), bot.method_23317(), 0, bot.method_23321())[0];
        bot.method_36456(yaw);
        bot.method_5847(yaw);
        bot.method_36457(THROW_PITCH);
        bot.field_13974.method_14256(bot, bot.method_51469(), bot.method_6047(), class_1268.field_5808);
        lastThrow = bot.field_6012;
        return true;
    }
}
