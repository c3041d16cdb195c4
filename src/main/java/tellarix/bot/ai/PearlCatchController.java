package tellarix.bot.ai;

import static tellarix.bot.ai.MaceController.angles;
import static tellarix.bot.ai.MaceController.use;
import static tellarix.util.BotCommands.look;
import static tellarix.util.InventoryUtils.find;
import static tellarix.util.InventoryUtils.select;

import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Pearl catch: throws an ender pearl at a target out of reach; where it lands beside the target,
 * the bot rides a wind charge up and strikes with the mace on the way down.
 */
public class PearlCatchController {
    /** Distances worth a pearl. */
    private static final double MIN_RANGE = 8.0, MAX_RANGE = 24.0;   // blocks
    /** How near the target the pearl must have brought the bot. */
    private static final double ARRIVED = 3.0;                       // blocks
    /** Ticks the pearl may take to land. */
    private static final int FLIGHT_TICKS = 40;
    /** A thrown pearl's drop per squared block flown: gravity 0.03 at 1.5 blocks/tick. */
    private static final double DROP = 0.0067;                      // 1/blocks

    private final class_3222 bot;
    private final MinecraftServer server;
    private int ticks = -1;      // ticks since the throw, then since the wind charge; -1 while idle
    private boolean riding;      // the wind charge has gone off

    public PearlCatchController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist) {
        if (ticks < 0) {
            if (dist < MIN_RANGE || dist > MAX_RANGE || !bot.method_24828() || find(bot, class_1802.field_8634) < 0
                    || find(bot, class_1802.field_49098) < 0 || find(bot, class_1802.field_49814) < 0) return false;
            select(bot, class_1802.field_8634);
            // Aimed above the target's eyes by what the pearl drops on the way.
            float[] a = angles(bot, target.method_23317(), target.method_23320() + DROP * dist * dist, target.method_23321());
            look(bot, a[0], a[1]);
            use(bot);
            ticks = 0;
            return true;
        }
        if (!riding) {
            // Waiting for the pearl to land beside the target.
            if (++ticks > FLIGHT_TICKS) { reset(); return false; }
            if (dist <= ARRIVED && bot.method_24828() && MaceController.windJump(bot)) {
                riding = true;
                ticks = 0;
            }
            return true;
        }
        if (MaceController.strike(bot, server, target) || ++ticks > MaceController.LIFT_TICKS && bot.method_24828()) reset();
        return true;
    }

    public boolean isExecuting() { return ticks >= 0; }

    public void reset() {
        ticks = -1;
        riding = false;
    }
}
