package tellarix.bot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_243;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8791;
import net.minecraft.class_8792;
import net.minecraft.server.MinecraftServer;

import tellarix.bot.ai.SwordFighterAI;
import tellarix.bot.perf.BotPlannerService;

/**
 * The bots on the server with their AIs, and the attack and follow targets that commands
 * give them.
 */
public final class BotManager {

    /** The command tag every bot carries; the AI tells bots from players by it. */
    public static final String BOT_TAG = "tellarix";

    private static final Map<String, SwordFighterAI> BOTS = new ConcurrentHashMap<>();
    private static final Map<String, String> ATTACK_TARGETS = new ConcurrentHashMap<>();
    private static final Map<String, String> FOLLOW_TARGETS = new ConcurrentHashMap<>();

    private BotManager() {}

    /** A fake player tagged as a bot joins at {@code pos} and gets its AI. */
    public static SwordFighterAI spawn(MinecraftServer server, class_3218 world, String name, class_243 pos) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        class_3222 bot = new class_3222(server, world, profile, class_8791.method_53821());
        bot.method_5814(pos.field_1352, pos.field_1351, pos.field_1350);
        bot.method_5780(BOT_TAG);
        server.method_3760().method_14570(new class_2535(class_2598.field_11941), bot, class_8792.method_53824(profile, false));
        SwordFighterAI ai = new SwordFighterAI(bot, server);
        BOTS.put(name, ai);
        // A new bot starts with no orders, whatever an earlier bot of that name had.
        ATTACK_TARGETS.remove(name);
        FOLLOW_TARGETS.remove(name);
        return ai;
    }

    public static SwordFighterAI getAi(String botName) { return BOTS.get(botName); }

    /** Runs every bot's AI once; a bot that died or left is dropped. */
    public static void tickAll(MinecraftServer server) {
        for (SwordFighterAI ai : new ArrayList<>(BOTS.values())) {
            class_3222 bot = ai.getBot();
            String name = bot.method_5477().getString();
            if (!bot.method_5805() || server.method_3760().method_14566(name) != bot) {
                BOTS.remove(name);
                ATTACK_TARGETS.remove(name);
                FOLLOW_TARGETS.remove(name);
                BotPlannerService.clearBot(name);
                continue;
            }
            ai.tick();
        }
    }

    public static String getAttackTarget(String bot) { return ATTACK_TARGETS.get(bot); }
    public static void clearAttackTarget(String bot) { ATTACK_TARGETS.remove(bot); }
    public static void setAttackTarget(String bot, String player) {
        if (player == null) ATTACK_TARGETS.remove(bot); else ATTACK_TARGETS.put(bot, player);
    }

    public static String getFollowTarget(String bot) { return FOLLOW_TARGETS.get(bot); }
    public static void setFollowTarget(String bot, String player) {
        if (player == null) FOLLOW_TARGETS.remove(bot); else FOLLOW_TARGETS.put(bot, player);
    }

    /** An online player of that name who is not a bot, or null. */
    public static class_3222 resolveNonBotPlayerByName(MinecraftServer server, String name) {
        class_3222 p = server.method_3760().method_14566(name);
        return p != null && !p.method_5752().contains(BOT_TAG) ? p : null;
    }

    /** An online player of that name, bot or not, other than {@code bot} itself, or null. */
    public static class_3222 resolveOtherPlayerByName(MinecraftServer server, class_3222 bot, String name) {
        class_3222 p = server.method_3760().method_14566(name);
        return p != bot ? p : null;
    }

    /** Names of the bots, for the menus that list them. */
    public static List<String> botNames() { return new ArrayList<>(BOTS.keySet()); }
}
