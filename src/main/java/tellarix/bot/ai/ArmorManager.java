package tellarix.bot.ai;

import java.util.Comparator;
import java.util.stream.IntStream;

import net.minecraft.class_1542;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.EffectiveSettings;
import tellarix.util.BotCommands;

import static net.minecraft.class_1802.*;

/**
 * While the equipArmor setting is on: wears the best armour piece the bot carries for each
 * slot, and walks to better armour lying on the ground nearby to pick it up.
 */
public class ArmorManager {
    /** Armour for inventory slots 36-39 (feet, legs, chest, head): leather, golden, chainmail, iron, diamond, netherite. */
    static final class_1792[][] ARMOR = {
        { field_8370, field_8753, field_8313, field_8660, field_8285, field_22030 },
        { field_8570, field_8416, field_8218, field_8396, field_8348, field_22029 },
        { field_8577, field_8678, field_8873, field_8523, field_8058, field_22028 },
        { field_8267, field_8862, field_8283, field_8743, field_8805, field_22027 },
    };
    private static final double FETCH_RANGE = 16.0; // blocks

    private final class_3222 bot;
    private final MinecraftServer server;
    private final PathFollower follower;
    private boolean fetching;

    public ArmorManager(class_3222 bot, MinecraftServer server) {
        this.bot = bot;
        this.server = server;
        this.follower = new PathFollower(bot, server);
    }

    public void equipFromInventory() {
        if (!enabled()) return;
        class_1661 inv = bot.method_31548();
        for (int s = 0; s < 4; s++) {
            int best = WeaponSelector.find(inv, ARMOR[s]);
            if (best < 0 || !better(inv.method_5438(best), s)) continue;
            class_1799 worn = inv.method_5438(36 + s);
            inv.method_5447(36 + s, inv.method_5438(best));
            inv.method_5447(best, worn);
        }
    }

    public boolean tickNavigation() {
        class_1542 item = !enabled() ? null : bot.method_51469().method_8390(class_1542.class, bot.method_5829().method_1014(FETCH_RANGE),
                e -> IntStream.range(0, 4).anyMatch(s -> better(e.method_6983(), s)))
                .stream().min(Comparator.comparingDouble(bot::method_5739)).orElse(null);
        if (item == null) {
            resetNavigation();
            return false;
        }
        // Along a path, as a wall may stand between; the bot looks where it goes.
        follower.chase(item);
        bot.method_5847(bot.method_36454());
        bot.method_5636(bot.method_36454());
        fetching = true;
        return true;
    }

    public void resetNavigation() {
        if (fetching) BotCommands.stopMoving(server, bot.method_5477().getString());
        fetching = false;
        follower.reset();
    }

    private boolean enabled() { return new EffectiveSettings(bot.method_5477().getString()).equipArmor(); }

    /** True when the stack is armour for slot 36+s that beats what is worn there. */
    private boolean better(class_1799 stack, int s) {
        return WeaponSelector.rank(stack, ARMOR[s]) > WeaponSelector.rank(bot.method_31548().method_5438(36 + s), ARMOR[s]);
    }
}
