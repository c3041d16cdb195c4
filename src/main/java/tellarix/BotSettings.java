package tellarix;

/**
 * Global settings: the switches every bot reads, and the defaults of each setting that
 * {@link EffectiveSettings} gives a bot in no team. A new team starts from these defaults.
 * {@link SettingsPersistence} saves and loads every public static field here by name.
 */
public final class BotSettings {

    public enum Difficulty { EASY, MEDIUM, HARD, EXPERT, PERFECT }
    public enum BunnyHopMode { OFF, ON, SMART }
    public enum CartMode { PRE_CART, PRE_RAIL, INSTA_CART, XBOW_CART, DOUBLE_CART }

    /** Every bot stops moving while this is on. */
    public static boolean movementFrozen = false;
    /** Paths are planned on the shared thread pool instead of on the server thread. */
    public static boolean splitBrainPlanner = false;

    // Defaults for bots in no team (and for new teams)
    public static boolean autoTarget = false;
    public static boolean revengeMode = true;
    public static boolean ignoreCreative = true;
    public static boolean targetPlayers = true;
    public static boolean targetBots = false;
    public static boolean targetMobs = false;
    public static Difficulty difficulty = Difficulty.HARD;
    public static BunnyHopMode bunnyHopMode = BunnyHopMode.SMART;
    public static boolean retreat = true;
    public static boolean equipArmor = true;
    public static boolean usePotions = true;
    public static boolean useCobwebs = true;
    public static boolean useCarting = false;
    public static CartMode cartMode = CartMode.PRE_CART;
    public static boolean shieldOnMaceDive = true;
    public static boolean useEnderPearl = true;
    public static boolean useElytraMace = true;

    private BotSettings() {}
}
