package tellarix;

import java.util.concurrent.ThreadLocalRandom;

import tellarix.team.TeamManager;

/**
 * The settings that apply to one bot right now: its team's value where the bot is in a team
 * and the team holds that setting, else the global one from {@link BotSettings}.
 */
public final class EffectiveSettings {

    private final TeamManager.BotTeam team;

    public EffectiveSettings(String botName) {
        this.team = TeamManager.getTeamForBot(botName);
    }

    public boolean autoTarget()     { return team != null ? team.autoTarget : BotSettings.autoTarget; }
    public boolean revengeMode()    { return team != null ? team.isRevengeMode() : BotSettings.revengeMode; }
    public boolean ignoreCreative() { return team != null ? team.ignoreCreative : BotSettings.ignoreCreative; }
    public boolean targetPlayers()  { return team != null ? team.targetPlayers : BotSettings.targetPlayers; }
    public boolean targetBots()     { return team != null ? team.targetBots : BotSettings.targetBots; }
    public boolean targetMobs()     { return team != null ? team.targetMobs : BotSettings.targetMobs; }
    public BotSettings.Difficulty difficulty() { return team != null ? team.difficulty : BotSettings.difficulty; }
    public BotSettings.BunnyHopMode bunnyHopMode() { return team != null ? team.bunnyHopMode : BotSettings.bunnyHopMode; }
    public boolean retreat()        { return team != null ? team.retreat : BotSettings.retreat; }
    public boolean equipArmor()     { return team != null ? team.equipArmor : BotSettings.equipArmor; }
    public boolean usePotions()     { return team != null ? team.usePotions : BotSettings.usePotions; }
    public boolean useCobwebs()     { return team != null ? team.useCobwebs : BotSettings.useCobwebs; }
    public boolean useCarting()     { return team != null ? team.useCarting : BotSettings.useCarting; }
    public BotSettings.CartMode cartMode() { return team != null ? team.cartMode : BotSettings.cartMode; }
    // Teams hold no value for these three, so they are always the global one.
    public boolean shieldOnMaceDive() { return BotSettings.shieldOnMaceDive; }
    public boolean useEnderPearl()    { return BotSettings.useEnderPearl; }
    public boolean useElytraMace()    { return BotSettings.useElytraMace; }

    /**
     * True with the chance of an advanced move at this difficulty, the percentages the team
     * menu shows: EASY 15%, MEDIUM 45%, HARD 70%, EXPERT 90%, PERFECT 100%.
     */
    public boolean roll() {
        double chance = switch (difficulty()) {
            case EASY    -> 0.15;
            case MEDIUM  -> 0.45;
            case HARD    -> 0.70;
            case EXPERT  -> 0.90;
            case PERFECT -> 1.00;
        };
        return ThreadLocalRandom.current().nextDouble() < chance;
    }
}
