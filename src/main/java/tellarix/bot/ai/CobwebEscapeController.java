package tellarix.bot.ai;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import tellarix.util.BotMath;

/** Frees a bot caught in a cobweb: it looks at the web at its feet or head and breaks it. */
public class CobwebEscapeController {
    private final class_3222 bot;

    public CobwebEscapeController(class_3222 bot) { this.bot = bot; }

    public boolean tick() {
        class_2338 feet = bot.method_24515();
        for (class_2338 p : new class_2338[] { feet, feet.method_10084() }) {
            if (!bot.method_37908().method_8320(p).method_27852(class_2246.field_10343)) continue;
            float[] look = BotMath.getAngles(bot.method_23317(), bot.method_23320(), bot.method_23321(),
                    p.method_10263() + 0.5, p.method_10264() + 0.5, p.method_10260() + 0.5);
            bot.method_36456(look[0]);
            bot.method_36457(look[1]);
            bot.field_13974.method_14266(p);
            return true;
        }
        return false;
    }
}
