package tellarix.bot.ai;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_3222;
import net.minecraft.class_4174;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import tellarix.EffectiveSettings;
import tellarix.util.BotCommands;
import tellarix.util.BotMath;
import tellarix.util.InventoryUtils;

/**
 * Eats when health is low. In a fight with the retreat setting on it first runs from the target, then eats while
 * still backing off; otherwise it eats where it is. It stops once health is back above low or nothing is edible.
 */
public class HealingController {
    private static final float LOW_HEALTH = 10f;   // health points: half the bar
    private static final double SAFE_DIST = 10.0;  // blocks from the target before it starts eating
    private static final int MAX_RUN = 60;         // ticks: a chaser as fast as the bot is never outrun

    private final class_3222 bot;
    private final MinecraftServer server;
    private boolean healing, retreating;
    private int runTicks;

    public HealingController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(boolean inFight, class_1309 target, boolean crystalling) {
        String name = bot.method_5477().getString();
        boolean wasRetreating = retreating;
        boolean eating = bot.method_6115() && bot.method_6030().method_58694(class_9334.field_50075) != null;
        int food = eating ? -1 : edibleSlot();
        healing = eating || bot.method_6032() <= LOW_HEALTH && food >= 0;
        retreating = healing && inFight && new EffectiveSettings(name).retreat();
        if (!healing) {
            // Let go of the keys the retreat held.
            if (wasRetreating) BotCommands.stopMoving(server, name);
            runTicks = 0;
            return false;
        }
        if (retreating) {
            float yaw = BotMath.getAngles(target.method_23317(), 0, target.method_23321(), bot.method_23317(), 0, bot.method_23321())[0];
            bot.method_36456(yaw);
            bot.method_5847(yaw);
            BotCommands.moveForward(server, name);
            // Run first, then eat on the move; nobody sprints while eating.
            boolean run = !eating && bot.method_5739(target) < SAFE_DIST && runTicks++ < MAX_RUN;
            bot.method_5728(run);
            if (run) return true;
        }
        if (!eating) {
            class_1661 inv = bot.method_31548();
            inv.field_7545 = InventoryUtils.moveToHotbarSafe(inv, food);
            bot.field_13974.method_14256(bot, bot.method_51469(), inv.method_7391(), class_1268.field_5808);
        }
        return true;
    }

    public boolean isHealing() { return healing; }
    public boolean isRetreating() { return retreating; }

    /** The first stack it can eat now: any food while hungry, else only food that is always edible. */
    private int edibleSlot() {
        class_1661 inv = bot.method_31548();
        for (int i = 0; i < 36; i++) {
            class_4174 food = inv.method_5438(i).method_58694(class_9334.field_50075);
            if (food != null && (food.comp_2493() || bot.method_7344().method_7586() < 20)) return i;
        }
        return -1;
    }
}
