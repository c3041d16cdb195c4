package tellarix.bot.ai;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import tellarix.util.BotMath;

/**
 * Shoots the selected bow or crossbow: aims where a moving target will be when the arrow
 * arrives and above it by the arrow's drop, draws the bow and lets go at full draw, or loads
 * the crossbow and fires it. An idle bot keeps its crossbow loaded.
 */
public class RangedController {
    private static final int BOW_FULL_DRAW = 20;      // ticks
    private static final int CROSSBOW_LOAD = 25;      // ticks
    private static final double ARROW_SPEED = 3.0;    // blocks/tick
    private static final double ARROW_GRAVITY = 0.05; // blocks/tick²
    private static final double AIM_HEIGHT = 1.0;     // blocks above the target's feet: its chest

    private final class_3222 bot;
    private boolean shooting; // a draw or load began in a fight, not an idle preload

    public RangedController(class_3222 bot) { this.bot = bot; }

    public void tick(class_1309 target, WeaponSelector.WeaponType weapon) {
        aim(target);
        shooting = true;
        if (weapon == WeaponSelector.WeaponType.BOW) {
            if (!drawing()) use();
            else if (bot.method_6048() >= BOW_FULL_DRAW) bot.method_6075();
        } else if (class_1764.method_7781(bot.method_6047())) {
            use();
        } else {
            load();
        }
    }

    public void tickPreload() {
        if (!class_1764.method_7781(bot.method_6047())) load();
    }

    public void reset() {
        // Cancelled, not let go, so a half-drawn bow looses no stray arrow. The AI resets every
        // idle tick, so an idle preload is left to finish.
        class_1799 s = bot.method_6030();
        if (shooting && (s.method_31574(class_1802.field_8102) || s.method_31574(class_1802.field_8399))) bot.method_6021();
        shooting = false;
    }

    private void load() {
        if (!drawing()) use();
        else if (bot.method_6048() >= CROSSBOW_LOAD) bot.method_6075();
    }

    private boolean drawing() { return bot.method_6115() && bot.method_6058() == class_1268.field_5808; }

    private void use() { bot.field_13974.method_14256(bot, bot.method_51469(), bot.method_6047(), class_1268.field_5808); }

    private void aim(class_1309 t) {
        class_243 eye = bot.method_33571(), v = t.method_18798();
        double ticks = eye.method_1022(t.method_73189()) / ARROW_SPEED;
        double drop = ARROW_GRAVITY * ticks * ticks / 2;
        float[] a = BotMath.getAngles(eye.field_1352, eye.field_1351, eye.field_1350, t.method_23317() + v.field_1352 * ticks,
                t.method_23318() + AIM_HEIGHT + drop, t.method_23321() + v.field_1350 * ticks);
        bot.method_36456(a[0]);
        bot.method_5847(a[0]);
        bot.method_5636(a[0]);
        bot.method_36457(a[1]);
    }
}
