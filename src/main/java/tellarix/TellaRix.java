/*
 * Ties the mod to the server's life and tick loop. On start it loads the saved settings and teams
 * and starts the planner pool; on stop it saves them and shuts the pool down. Each server tick
 * ends by giving BotPlannerService the tick count and collecting finished plans, then running
 * every bot through BotManager. A hit from one player on another is passed to the hurt bot's AI by
 * name. The four /tellarix subcommands check their arguments, then act through BotManager,
 * TeamManager and the team menu.
 */
package tellarix;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;
import net.minecraft.server.MinecraftServer;

import tellarix.bot.BotManager;
import tellarix.bot.ai.SwordFighterAI;
import tellarix.bot.perf.BotPlannerService;
import tellarix.gui.TeamSettingsMenu;
import tellarix.team.TeamManager;

/**
 * The mod's entry point: loads and saves the settings with the server, runs every bot's AI at
 * the end of each server tick, tells a bot who hurt it, and adds the {@code /tellarix} command.
 */
public class TellaRix implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("TellaRix");
    /**
     * Null until the server has started, so code that runs earlier sees no server here.
     */
    public static MinecraftServer SERVER;

    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            SERVER = server;
            // A missing file leaves the BotSettings defaults and the current teams as they are.
            SettingsPersistence.load(server);
            BotPlannerService.init();
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            SettingsPersistence.save(server);
            BotPlannerService.shutdown();
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // The tick number is set and finished plans are collected before the bots run, so
            // every bot in this tick sees the same tick and every plan done so far.
            BotPlannerService.setServerTick(server.method_3780());
            BotPlannerService.pollCompleted();
            BotManager.tickAll(server);
        });
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damage, blocked) -> {
            // Both sides must be players and differ, so mobs and self-inflicted damage are
            // skipped; a hurt player who is no bot has no AI and is ignored too. Example: bot "A"
            // hit by player "B" makes A's AI hear "B".
            if (entity instanceof class_3222 bot && source.method_5529() instanceof class_3222 attacker && attacker != bot) {
                SwordFighterAI ai = BotManager.getAi(bot.method_5477().getString());
                if (ai != null) ai.notifyHurtBy(attacker.method_5477().getString());
            }
        });
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<class_2168> dispatcher) {
        // Leaving out the optional player argument passes null, which clears that bot's attack or
        // follow order.
        dispatcher.register(class_2170.method_9247("tellarix")
            .then(class_2170.method_9247("spawn")
                .then(class_2170.method_9244("name", StringArgumentType.word()).executes(TellaRix::spawn)))
            .then(class_2170.method_9247("attack")
                .then(class_2170.method_9244("bot", StringArgumentType.word())
                    .executes(ctx -> setTarget(ctx, false, null))
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                        .executes(ctx -> setTarget(ctx, false, StringArgumentType.getString(ctx, "player"))))))
            .then(class_2170.method_9247("follow")
                .then(class_2170.method_9244("bot", StringArgumentType.word())
                    .executes(ctx -> setTarget(ctx, true, null))
                    .then(class_2170.method_9244("player", StringArgumentType.word())
                        .executes(ctx -> setTarget(ctx, true, StringArgumentType.getString(ctx, "player"))))))
            .then(class_2170.method_9247("team")
                .then(class_2170.method_9244("name", StringArgumentType.word()).executes(TellaRix::openTeam))));
    }

    private static int spawn(CommandContext<class_2168> ctx) {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        // A bot joins as a player under this name and BotManager keys its bots by name, so a name
        // already online is refused; 0 reports failure, 1 success.
        if (src.method_9211().method_3760().method_14566(name) != null) {
            src.method_9213(class_2561.method_43470("A player named " + name + " is already online."));
            return 0;
        }
        // The bot appears in the world and at the position of whoever ran the command.
        BotManager.spawn(src.method_9211(), src.method_9225(), name, src.method_9222());
        src.method_9226(() -> class_2561.method_43470("Spawned bot " + name + "."), false);
        return 1;
    }

    private static int setTarget(CommandContext<class_2168> ctx, boolean follow, String player) {
        class_2168 src = ctx.getSource();
        String bot = StringArgumentType.getString(ctx, "bot");
        // Only bots BotManager still holds can take orders; the player may be any online player,
        // another bot included.
        if (BotManager.getAi(bot) == null) {
            src.method_9213(class_2561.method_43470("There is no bot named " + bot + "."));
            return 0;
        }
        if (player != null && src.method_9211().method_3760().method_14566(player) == null) {
            src.method_9213(class_2561.method_43470("There is no online player named " + player + "."));
            return 0;
        }
        // Attack and follow targets sit in separate maps, so setting one leaves the other as it
        // was.
        if (follow) BotManager.setFollowTarget(bot, player);
        else BotManager.setAttackTarget(bot, player);
        String what = follow ? "follows" : "attacks";
        src.method_9226(() -> class_2561.method_43470(player == null
                ? bot + " no longer " + what + " anyone." : bot + " now " + what + " " + player + "."), false);
        return 1;
    }

    private static int openTeam(CommandContext<class_2168> ctx) {
        class_2168 src = ctx.getSource();
        String name = StringArgumentType.getString(ctx, "name");
        class_3222 player = src.method_44023();
        if (player == null) {
            src.method_9213(class_2561.method_43470("Only a player can open the team menu."));
            return 0;
        }
        // A new team starts from the global defaults and is saved at once, so the file holds it
        // even before the server stops.
        if (TeamManager.get(name) == null) {
            TeamManager.getOrCreate(name);
            SettingsPersistence.save(src.method_9211());
        }
        MinecraftServer server = src.method_9211();
        // The menu factory captures the server and team name, so the menu always edits the team
        // named in the command.
        player.method_17355(new class_747((id, inv, p) -> new TeamSettingsMenu(id, inv, server, name),
                class_2561.method_43470("Team: " + name)));
        src.method_9226(() -> class_2561.method_43470("Opened the settings of team " + name + "."), false);
        return 1;
    }
}
