package tellarix.bot.ai;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import tellarix.EffectiveSettings;
import tellarix.util.InventoryUtils;

/**
 * Potions, when the usePotions setting is on: at low health it drinks or splashes instant health; with a target
 * coming but not yet in reach it takes the effects it lacks. Splash potions are thrown at its own feet.
 */
public class PotionController {
    private static final float LOW_HEALTH = 10f;    // health points: half the bar
    private static final double MELEE_RANGE = 4.0; // blocks: nearer than this the fight has begun
    private static final double BUFF_RANGE = 24.0;  // blocks: a target this near is coming to fight
    private static final int SPLASH_LANDING = 5;    // ticks: a splash thrown at its feet has landed by then

    private final class_3222 bot;
    private final MinecraftServer server;
    private int nextPotion;   // age before which a splash thrown may not have landed yet

    public PotionController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist, boolean allowed) {
        // A potion once raised is drunk to the end.
        if (bot.method_6115()) return bot.method_6030().method_31574(class_1802.field_8574);
        if (!allowed || bot.field_6012 < nextPotion || !new EffectiveSettings(bot.method_5477().getString()).usePotions()) return false;
        boolean low = bot.method_6032() <= LOW_HEALTH;
        if (!low && (target == null || dist < MELEE_RANGE || dist > BUFF_RANGE)) return false;
        class_1661 inv = bot.method_31548();
        for (int i = 0; i < 36; i++) {
            class_1844 contents = inv.method_5438(i).method_58694(class_9334.field_49651);
            if (contents == null || (low ? !heals(contents) : !lacks(contents))) continue;
            inv.field_7545 = InventoryUtils.moveToHotbarSafe(inv, i);
            // Straight down, so a splash bursts at its feet.
            if (inv.method_7391().method_31574(class_1802.field_8436)) {
                bot.method_36457(90f);
                nextPotion = bot.field_6012 + SPLASH_LANDING;
            }
            bot.field_13974.method_14256(bot, bot.method_51469(), inv.method_7391(), class_1268.field_5808);
            return true;
        }
        return false;
    }

    private static boolean heals(class_1844 contents) {
        for (class_1293 e : contents.method_57397()) if (e.method_5579() == class_1294.field_5915) return true;
        return false;
    }

    /** An effect the potion gives that the bot lacks; instant health is kept for low health. */
    private boolean lacks(class_1844 contents) {
        for (class_1293 e : contents.method_57397())
            if (e.method_5579() != class_1294.field_5915 && !bot.method_6059(e.method_5579())) return true;
        return false;
    }
}
