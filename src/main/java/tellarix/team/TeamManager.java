package tellarix.team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import tellarix.BotSettings;

/**
 * The bot teams: which bots are in each, whom the team attacks, and its settings. A bot
 * belongs to one team at most. Teams are kept by name; {@link tellarix.SettingsPersistence}
 * saves them.
 */
public final class TeamManager {

    public enum TargetMode { NONE, ALL_PLAYERS, SPECIFIC, SPECIFIC_TEAMS }

    private static final Map<String, BotTeam> TEAMS = new LinkedHashMap<>();

    private TeamManager() {}

    public static BotTeam get(String name) { return TEAMS.get(name); }

    /** The team of that name, made with the global defaults when there is none. */
    public static BotTeam getOrCreate(String name) { return TEAMS.computeIfAbsent(name, BotTeam::new); }

    public static void delete(String name) { TEAMS.remove(name); }

    public static Collection<BotTeam> all() { return new ArrayList<>(TEAMS.values()); }

    public static void add(BotTeam team) { TEAMS.put(team.name, team); }

    public static void clear() { TEAMS.clear(); }

    public static void setMode(String team, TargetMode mode) {
        BotTeam t = get(team);
        if (t != null) t.mode = mode;
    }

    public static void setTargets(String team, Collection<String> targets) {
        BotTeam t = get(team);
        if (t != null) t.targetNames = new LinkedHashSet<>(targets);
    }

    public static void setTeamRevengeMode(String team, boolean on) {
        BotTeam t = get(team);
        if (t != null) t.revengeMode = on;
    }

    /** Adds the bot to the team, or takes it out when it is already in; it leaves any other team first. */
    public static void toggleBot(String team, String bot) {
        BotTeam t = get(team);
        if (t == null) return;
        if (t.botNames.remove(bot)) return;
        for (BotTeam other : TEAMS.values()) other.botNames.remove(bot);
        t.botNames.add(bot);
    }

    public static BotTeam getTeamForBot(String bot) {
        for (BotTeam t : TEAMS.values()) if (t.botNames.contains(bot)) return t;
        return null;
    }

    /** Only bots are team members, so a member's team is its bot team. */
    public static BotTeam getTeamForMember(String name) { return getTeamForBot(name); }

    /** True when both are in the same team. */
    public static boolean isAlliedWithBot(String bot, String other) {
        BotTeam t = getTeamForBot(bot);
        return t != null && t.botNames.contains(other);
    }

    /** The player pinned as this bot's target by its team, or null. */
    public static String getAssignedTarget(String bot) {
        BotTeam t = getTeamForBot(bot);
        return t != null ? t.pinnedTargets.get(bot) : null;
    }

    /** Player names are matched without regard to case, as the game does. */
    public static boolean targetNamesContains(Set<String> names, String name) {
        for (String n : names) if (n.equalsIgnoreCase(name)) return true;
        return false;
    }

    /** One team; the public fields are its settings, which the team menu writes directly. */
    public static final class BotTeam {
        private String name;
        private Set<String> botNames = new LinkedHashSet<>();
        private TargetMode mode = TargetMode.NONE;
        private Set<String> targetNames = new LinkedHashSet<>();
        private Set<String> targetTeamNames = new LinkedHashSet<>();
        private boolean revengeMode = BotSettings.revengeMode;
        /** bot name -> the player that bot is pinned to. */
        private Map<String, String> pinnedTargets = new LinkedHashMap<>();

        public BotSettings.Difficulty difficulty = BotSettings.difficulty;
        public BotSettings.BunnyHopMode bunnyHopMode = BotSettings.bunnyHopMode;
        public boolean retreat = BotSettings.retreat;
        public boolean equipArmor = BotSettings.equipArmor;
        public boolean usePotions = BotSettings.usePotions;
        public boolean useCobwebs = BotSettings.useCobwebs;
        public boolean useCarting = BotSettings.useCarting;
        public BotSettings.CartMode cartMode = BotSettings.cartMode;
        public boolean ignoreCreative = BotSettings.ignoreCreative;
        public boolean targetPlayers = BotSettings.targetPlayers;
        public boolean targetBots = BotSettings.targetBots;
        public boolean targetMobs = BotSettings.targetMobs;
        public boolean autoTarget = BotSettings.autoTarget;

        public BotTeam(String name) { this.name = name; }

        /** For loading from the settings file: unsaved keys keep the defaults above. */
        private BotTeam() {}

        public String getName() { return name; }
        public Set<String> getBotNames() { return botNames; }
        public TargetMode getMode() { return mode; }
        public Set<String> getTargetNames() { return targetNames; }
        public Set<String> getTargetTeamNames() { return targetTeamNames; }
        public boolean isRevengeMode() { return revengeMode; }
    }
}
