package tellarix.bot.ai;

import static tellarix.bot.ai.MaceController.angles;
import static tellarix.bot.ai.MaceController.lookAtBody;
import static tellarix.bot.ai.MaceController.strike;
import static tellarix.bot.ai.MaceController.use;
import static tellarix.util.BotCommands.look;
import static tellarix.util.InventoryUtils.find;
import static tellarix.util.InventoryUtils.select;

import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.EffectiveSettings;
import tellarix.util.BotCommands;

/**
 * Elytra mace: puts the elytra on, takes off, climbs on fireworks to a height over the target and
 * dives on it; just above it the worn chest stack goes back on, since a glide gets no smash bonus,
 * and the mace hits on the fall. A hit that lands runs the smash-landed callback.
 */
public class ElytraMaceController {
    private static final double START_RANGE = 24.0;  // blocks
    private static final double DIVE_HEIGHT = 12.0;  // blocks over the target where the climb ends
    private static final double DROP_RANGE = 5.0;    // blocks from the target where the elytra comes off
    private static final float CLIMB_PITCH = -80f;   // degrees: nearly straight up
    private static final double BOOST_FADED = 0.5;   // blocks/tick of climb under which another rocket goes off
    private static final int REST_TICKS = 12;        // ticks after a smash left to the wind burst
    private static final int CHEST = 38;             // chest armour slot

    private enum Phase { IDLE, TAKEOFF, CLIMB, DIVE, FALL }

    private final class_3222 bot;
    private final MinecraftServer server;
    private Phase phase = Phase.IDLE;
    private int rest;
    private Runnable onSmashLanded = () -> {};

    public ElytraMaceController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist) {
        if (rest > 0) { rest--; return false; }
        switch (phase) {
            case IDLE -> {
                if (dist > START_RANGE || !hasFireworksForCombo()) return false;
                if (swapSlot() < 0) return false;
                if (!wearsElytra()) swapChest();
                phase = Phase.TAKEOFF;
                // Already in the air after a wind burst, it starts gliding at once.
                if (bot.method_24828()) BotCommands.jumpOnce(server, bot.method_5477().getString());
                else takeOff(target);
            }
            case TAKEOFF -> takeOff(target);
            case CLIMB -> {
                if (!bot.method_6128()) return end();
                look(bot, angles(bot, target.method_23317(), 0, target.method_23321())[0], CLIMB_PITCH);
                if (bot.method_23318() - target.method_23318() >= DIVE_HEIGHT) phase = Phase.DIVE;
                else if (bot.method_18798().field_1351 < BOOST_FADED && find(bot, class_1802.field_8639) >= 0) {
                    select(bot, class_1802.field_8639);
                    use(bot);
                }
            }
            case DIVE -> {
                if (!bot.method_6128()) return end();
                lookAtBody(bot, target);
                if (bot.method_5739(target) < DROP_RANGE) {
                    swapChest();
                    phase = Phase.FALL;
                }
            }
            case FALL -> {
                float health = target.method_6032();
                if (strike(bot, server, target)) {
                    phase = Phase.IDLE;
                    rest = REST_TICKS;
                    if (target.method_6032() < health) onSmashLanded.run();
                } else if (bot.method_24828()) return end();
            }
        }
        return true;
    }

    public boolean isExecuting() { return phase != Phase.IDLE; }

    public void reset() {
        // A dive cut short puts the chest armour back on.
        if (phase != Phase.IDLE && wearsElytra()) swapChest();
        phase = Phase.IDLE;
    }

    /** The elytra mace is on and the bot holds an elytra (or wears it), fireworks and a mace. */
    public boolean hasFireworksForCombo() {
        return new EffectiveSettings(bot.method_5477().getString()).useElytraMace()
                && (wearsElytra() || find(bot, class_1802.field_8833) >= 0)
                && find(bot, class_1802.field_8639) >= 0 && find(bot, class_1802.field_49814) >= 0;
    }

    public void setOnSmashLanded(Runnable callback) { onSmashLanded = callback; }

    /** Jump pressed in the air starts the glide; the first rocket goes off looking up. */
    private void takeOff(class_1309 target) {
        if (!bot.method_23668()) { end(); return; }
        look(bot, angles(bot, target.method_23317(), 0, target.method_23321())[0], CLIMB_PITCH);
        select(bot, class_1802.field_8639);
        use(bot);
        phase = Phase.CLIMB;
    }

    private boolean wearsElytra() { return bot.method_31548().method_5438(CHEST).method_31574(class_1802.field_8833); }

    /** The slot the chest armour swaps with: the elytra's to put it on; to take it off, the best chestplate's, else an empty one. */
    private int swapSlot() {
        if (!wearsElytra()) return find(bot, class_1802.field_8833);
        int chestplate = WeaponSelector.find(bot.method_31548(), ArmorManager.ARMOR[2]);
        return chestplate >= 0 ? chestplate : find(bot, class_1802.field_8162);
    }

    /** Swaps the chest armour slot with the slot chosen now: the elytra on, or the chestplate back. */
    private void swapChest() {
        class_1661 inv = bot.method_31548();
        int slot = swapSlot();
        class_1799 worn = inv.method_5438(CHEST);
        inv.method_5447(CHEST, inv.method_5438(slot));
        inv.method_5447(slot, worn);
    }

    private boolean end() {
        reset();
        return false;
    }
}
