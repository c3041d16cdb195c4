package tellarix.bot.perf;

/**
 * How much of its AI a bot runs this tick. FULL runs everything; REDUCED fights but skips the
 * special modes (carts, crystals, anchors, maces); SLEEP only idles.
 */
public enum BotAiTier { FULL, REDUCED, SLEEP }
