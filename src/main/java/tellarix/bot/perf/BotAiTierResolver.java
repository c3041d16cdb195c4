package tellarix.bot.perf;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import tellarix.bot.BotManager;

/**
 * Picks a bot's {@link BotAiTier} each tick, so that bots far from any fight spend little time.
 */
public final class BotAiTierResolver {

    /** Beyond this the special modes cannot reach the target, so only plain fighting runs. */
    private static final double FULL_RANGE = 24.0;      // blocks
    /** A bot with no target and no real player this near sleeps. */
    private static final double AWAKE_RANGE = 64.0;     // blocks

    private BotAiTierResolver() {}

    public static BotAiTier resolve(class_3222 bot, class_1309 target, double dist,
                                    boolean macePvpActive, boolean specialExecuting) {
        // A running special sequence keeps the full AI until it ends.
        if (macePvpActive || specialExecuting) return BotAiTier.FULL;
        if (target != null) return dist <= FULL_RANGE ? BotAiTier.FULL : BotAiTier.REDUCED;
        boolean playerNear = bot.method_51469().method_18456().stream()
                .anyMatch(p -> p != bot && !p.method_5752().contains(BotManager.BOT_TAG) && bot.method_5739(p) <= AWAKE_RANGE);
        return playerNear ? BotAiTier.REDUCED : BotAiTier.SLEEP;
    }
}
