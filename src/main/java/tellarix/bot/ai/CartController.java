package tellarix.bot.ai;

import static tellarix.bot.ai.CartController.Step.*;
import static tellarix.bot.ai.CobwebTrapController.*;
import static tellarix.util.BotCommands.lookAt;
import static tellarix.util.InventoryUtils.find;
import static tellarix.util.InventoryUtils.select;

import java.util.Arrays;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.BotSettings.CartMode;
import tellarix.EffectiveSettings;
import tellarix.util.BotCommands;
import tellarix.util.InventoryUtils;

/**
 * TNT-minecart PvP in the team's cart mode as the menu describes it, one step a tick: PRE_CART
 * rail → cart → flame bow; PRE_RAIL rail → flame bow → cart; INSTA_CART flame bow → rail → cart;
 * XBOW_CART rail → cart → flint and steel → crossbow (its arrow catches fire on the way);
 * DOUBLE_CART a pre-rail left of the target, then one right of it. Rails go at the target's feet.
 */
public class CartController {
    private static final int FULL_DRAW = 20;        // ticks: a full bow pull, for a cart already down
    private static final int SLOW_DRAW = 5;         // ticks: a slow arrow that arrives once the cart is down
    private static final int MIN_DRAW = 3;          // ticks: the shortest pull that still shoots
    private static final int DRAW_PER_BLOCK = 2;    // ticks per block to the target: nearer, a slower arrow, still after the cart
    private static final double BOW_SPEED = 3.0;    // blocks/tick of an arrow at full draw
    private static final double ARROW_GRAVITY = 0.05; // blocks/tick²
    private static final int XBOW_LOAD = 25;        // ticks of holding that load a crossbow
    private static final int COOLDOWN = 60;         // ticks between two sequences
    private static final double CART_MIDDLE = 0.35; // blocks above the rail

    enum Step { RAIL, CART, BOW, FLINT, XBOW }

    private final class_3222 bot;
    private final MinecraftServer server;
    private Step[] steps;    // the running sequence, null when none
    private class_2338[] at; // for each step, the rail it is about
    private int step;
    private int nextStartAge;

    public CartController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist) {
        if (steps == null) {
            EffectiveSettings es = new EffectiveSettings(bot.method_5477().getString());
            if (!es.useCarting() || bot.field_6012 < nextStartAge || !railsInReach(es.cartMode(), target) || !hasKit(es.cartMode())) return false;
            start(es.cartMode(), target);
        }
        class_2338 rail = at[step];
        boolean ok = switch (steps[step]) {
            case RAIL -> bot.method_51469().method_8320(rail).method_27852(class_2246.field_10167) ? next() : place(class_1802.field_8129, rail.method_10074());
            case CART -> place(class_1802.field_8069, rail);
            case FLINT -> place(class_1802.field_8884, fireSpot(rail).method_10074());
            // An arrow with a cart still to come flies slowly, the more so the nearer, so it lands after the cart.
            case BOW -> shoot(rail, false, Arrays.asList(steps).subList(step, steps.length).contains(CART)
                    ? Math.max(MIN_DRAW, Math.min(SLOW_DRAW, (int) Math.ceil(dist * DRAW_PER_BLOCK))) : FULL_DRAW);
            case XBOW -> shoot(rail, true, XBOW_LOAD);
        };
        if (!ok) { reset(); return false; }
        if (step == steps.length) { steps = null; nextStartAge = bot.field_6012 + COOLDOWN; }
        return true;
    }

    public boolean wantsToChaseForCart(class_1309 target, double dist) {
        EffectiveSettings es = new EffectiveSettings(bot.method_5477().getString());
        return steps == null && es.useCarting() && !railsInReach(es.cartMode(), target) && hasKit(es.cartMode());
    }

    /** A sequence starts only where each of its rails can be placed. */
    private boolean railsInReach(CartMode mode, class_1309 target) {
        return Arrays.stream(rails(mode, target)).allMatch(rail -> inReach(bot, rail.method_10074()));
    }

    public boolean isExecuting() { return steps != null; }

    public void reset() {
        if (steps != null && bot.method_6115()) bot.method_6021(); // lowers a drawn bow without shooting
        steps = null;
    }

    private void start(CartMode mode, class_1309 target) {
        steps = switch (mode) {
            case PRE_CART -> new Step[] {RAIL, CART, BOW};
            case PRE_RAIL -> new Step[] {RAIL, BOW, CART};
            case INSTA_CART -> new Step[] {BOW, RAIL, CART};
            case XBOW_CART -> new Step[] {RAIL, CART, FLINT, XBOW};
            case DOUBLE_CART -> new Step[] {RAIL, BOW, CART, RAIL, BOW, CART};
        };
        class_2338[] rails = rails(mode, target);
        at = new class_2338[steps.length];
        Arrays.fill(at, rails[0]);
        if (rails.length > 1) Arrays.fill(at, 3, 6, rails[1]);
        step = 0;
        BotCommands.stopMoving(server, bot.method_5477().getString());
    }

    /** The rails the mode places: at the target's feet, or for DOUBLE_CART left, then right of them. */
    private class_2338[] rails(CartMode mode, class_1309 target) {
        class_2338 feet = target.method_24515();
        if (mode != CartMode.DOUBLE_CART) return new class_2338[] {feet};
        // Left and right as the bot sees the target: across the line between them.
        boolean alongX = Math.abs(target.method_23317() - bot.method_23317()) > Math.abs(target.method_23321() - bot.method_23321());
        return new class_2338[] {feet.method_10093(alongX ? class_2350.field_11043 : class_2350.field_11039),
                feet.method_10093(alongX ? class_2350.field_11035 : class_2350.field_11034)};
    }

    private boolean hasKit(CartMode mode) {
        return has(class_1802.field_8129) && has(class_1802.field_8069) && has(class_1802.field_8107)
                && (mode == CartMode.XBOW_CART ? has(class_1802.field_8399) && has(class_1802.field_8884) : flameBow() >= 0);
    }

    private boolean has(class_1792 item) { return find(bot, item) >= 0; }

    /** The slot of a bow with Flame, or -1. */
    private int flameBow() {
        for (int i = 0; i < 36; i++) {
            class_1799 s = bot.method_31548().method_5438(i);
            if (s.method_31574(class_1802.field_8102) && s.method_58657().method_57534().stream().anyMatch(e -> e.method_40225(class_1893.field_9126))) return i;
        }
        return -1;
    }

    private boolean next() { step++; return true; }

    private boolean place(class_1792 item, class_2338 on) { return select(bot, item) && useOnTop(bot, on) && next(); }

    private boolean use() {
        return bot.field_13974.method_14256(bot, bot.method_51469(), bot.method_6047(), class_1268.field_5808) == class_1269.field_5812;
    }

    /** Lets fly at the cart's place: a bow drawn {@code hold} ticks shoots when let go; a crossbow so held loads. */
    private boolean shoot(class_2338 rail, boolean xbow, int hold) {
        int slot = xbow ? find(bot, class_1802.field_8399) : flameBow();
        if (slot < 0) return false;
        class_1661 inv = bot.method_31548();
        inv.field_7545 = InventoryUtils.moveToHotbarSafe(inv, slot);
        // A bow's arrow is aimed above the cart by what it drops on the way, as slow as it is drawn.
        double speed = BOW_SPEED * class_1753.method_7722(Math.max(hold, bot.method_6048()));
        double drop = xbow ? 0 : ARROW_GRAVITY / (2 * speed * speed) * middle(rail).method_1020(bot.method_73189()).method_37268();
        lookAt(bot, middle(rail).method_1019(new class_243(0, drop, 0)));
        if (xbow && class_1764.method_7781(bot.method_6047())) return use() && next();
        if (!bot.method_6115()) return use();
        if (bot.method_6048() >= hold) {
            bot.method_6075();
            if (!xbow) next();
        }
        return true;
    }

    private static class_243 middle(class_2338 rail) {
        return new class_243(rail.method_10263() + 0.5, rail.method_10264() + CART_MIDDLE, rail.method_10260() + 0.5);
    }

    /** The block one step from the cart toward the bot, which the crossbow's arrow passes through. */
    private class_2338 fireSpot(class_2338 rail) {
        class_243 c = middle(rail), toBot = bot.method_73189().method_1020(c);
        class_243 f = c.method_1019(new class_243(toBot.field_1352, 0, toBot.field_1350).method_1029());
        return class_2338.method_49637(f.field_1352, rail.method_10264(), f.field_1350);
    }
}
