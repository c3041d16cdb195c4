package tellarix.bot.ai;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

/**
 * Raises the offhand shield while a nearby player holds a charged swing and the bot's own swing
 * is still recharging (so the bot lowers it to hit back), or for a blockhit's few ticks after
 * the bot's own swing; lowers it otherwise.
 */
public class ShieldController {
    private static final float CHARGED = 0.9f;        // attack cooldown progress of a dangerous swing
    private static final double THREAT_RANGE = 3.5;   // blocks: a player's reach and a step

    private final class_3222 bot;
    private boolean raised;
    private int blockhitTicks;

    public ShieldController(class_3222 bot) { this.bot = bot; }

    public void tick(class_1309 target, boolean shieldAvailable) {
        raised &= shieldUp();
        boolean threat = target instanceof class_1657 p && p.method_7261(0f) >= CHARGED
                && bot.method_5739(target) <= THREAT_RANGE && bot.method_7261(0f) < 1f;
        boolean want = threat || blockhitTicks > 0;
        if (blockhitTicks > 0) blockhitTicks--;
        if (!want) {
            reset();
        } else if (!raised && shieldAvailable) {
            bot.field_13974.method_14256(bot, bot.method_51469(), bot.method_6079(), class_1268.field_5810);
            raised = shieldUp();
        }
    }

    public boolean isBlocking() { return raised; }

    public void requestBlockhit(int ticks) { blockhitTicks = ticks; }

    public void reset() {
        if (raised && shieldUp()) bot.method_6075();
        raised = false;
        blockhitTicks = 0;
    }

    private boolean shieldUp() {
        return bot.method_6115() && bot.method_6058() == class_1268.field_5810 && bot.method_6030().method_31574(class_1802.field_8255);
    }
}
