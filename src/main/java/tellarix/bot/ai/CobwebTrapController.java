package tellarix.bot.ai;

import static tellarix.util.BotCommands.lookAt;
import static tellarix.util.InventoryUtils.select;

import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

import tellarix.EffectiveSettings;

/**
 * Traps a grounded target in a cobweb now and then: from within reach the bot places one at the
 * target's feet. Also holds the hand-and-look steps the other placing controllers share.
 */
public class CobwebTrapController {
    private static final double BLOCK_REACH = 4.5; // blocks from the eyes to a face the bot can use
    private static final int WEB_COOLDOWN = 100;   // ticks between two webs

    /** The four sides level with a block. */
    static final class_2350[] SIDES = {class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};

    private final class_3222 bot;
    private int nextWebAge;

    public CobwebTrapController(class_3222 bot) { this.bot = bot; }

    public void tick(class_1309 target, boolean critThisCycle) {
        // A web holds the target still for the crit this cycle sets up.
        if (!critThisCycle || bot.field_6012 < nextWebAge || !target.method_24828()
                || !new EffectiveSettings(bot.method_5477().getString()).useCobwebs()) return;
        class_2338 feet = target.method_24515();
        if (!bot.method_51469().method_8320(feet).method_26215()) return;
        int weapon = bot.method_31548().field_7545;
        if (!select(bot, class_1802.field_8786)) return;
        if (useOnTop(bot, feet.method_10074())) nextWebAge = bot.field_6012 + WEB_COOLDOWN;
        bot.method_31548().field_7545 = weapon; // back to the weapon for this tick's swing
    }

    public void reset() { nextWebAge = 0; }

    /** Looks at the middle of a block's top within reach and uses the held item on it, as a right click. */
    static boolean useOnTop(class_3222 bot, class_2338 pos) {
        if (!inReach(bot, pos)) return false;
        class_243 hit = top(pos);
        lookAt(bot, hit);
        return bot.field_13974.method_14262(bot, bot.method_51469(), bot.method_6047(), class_1268.field_5808,
                new class_3965(hit, class_2350.field_11036, pos, false)) == class_1269.field_5812;
    }

    /** The middle of a block's top is within the bot's reach. */
    static boolean inReach(class_3222 bot, class_2338 pos) { return bot.method_33571().method_1022(top(pos)) <= BLOCK_REACH; }

    private static class_243 top(class_2338 pos) { return class_243.method_24953(pos).method_1019(new class_243(0, 0.5, 0)); }

    static class_238 blockBox(class_2338 p) {
        return new class_238(p.method_10263(), p.method_10264(), p.method_10260(), p.method_10263() + 1, p.method_10264() + 1, p.method_10260() + 1);
    }

    /** The empty block on solid ground beside the target's feet that is nearest the bot and holds no one, or null. */
    static class_2338 freeBeside(class_3222 bot, class_1309 target) {
        class_1937 w = bot.method_51469();
        return Stream.of(SIDES).map(target.method_24515()::method_10093)
                .filter(p -> w.method_8320(p).method_26215() && w.method_8320(p.method_10074()).method_26206(w, p, class_2350.field_11036)
                        && w.method_8390(class_1309.class, blockBox(p), e -> true).isEmpty())
                .min(Comparator.comparingDouble(p -> class_243.method_24953(p).method_1022(bot.method_33571()))).orElse(null);
    }
}
