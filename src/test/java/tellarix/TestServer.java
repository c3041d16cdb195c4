/*
 * Gives each test a started server on its own folder, with the mod state reset. The static block
 * runs the mod initializer once per class load and records every public static non-final
 * BotSettings field as it then stands. Each constructor shuts down the planner service, clears all
 * teams and writes those recorded values back, then creates and starts a server. BotSettings and
 * TeamManager are static, so a test must build a TestServer before touching them, and building a
 * second one undoes what the test changed. join, spawnBot, give and tick then act on that server.
 */
package tellarix;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2535;
import net.minecraft.class_2598;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8791;
import net.minecraft.class_8792;
import net.minecraft.server.MinecraftServer;

import tellarix.bot.BotManager;
import tellarix.bot.ai.SwordFighterAI;
import tellarix.bot.perf.BotPlannerService;
import tellarix.team.TeamManager;

/** Test fixture: a started stand-in server with the mod initialised once, fresh teams and default settings. */
public final class TestServer {

    private static final Map<Field, Object> DEFAULTS = new HashMap<>();

    static {
        // Defaults are recorded after onInitialize, so they include whatever it sets.
        new TellaRix().onInitialize();
        try {
            // getFields returns public fields only, so non-public statics are never reset; final
            // fields are skipped because they cannot be written.
            for (Field f : BotSettings.class.getFields())
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) DEFAULTS.put(f, f.get(null));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final MinecraftServer server;
    public final class_3218 world;

    public TestServer(Path dir) {
        // The last test's server is not stopped: drop its planner pool and plans as its stop would.
        BotPlannerService.shutdown();
        TeamManager.clear();
        // Restored before start, so values that start loads from a settings file override these
        // defaults instead of being overwritten by them.
        DEFAULTS.forEach((f, v) -> {
            try { f.set(null, v); } catch (IllegalAccessException e) { throw new IllegalStateException(e); }
        });
        server = new MinecraftServer(dir);
        world = server.method_30002();
        server.start();
    }

    public class_3222 join(String name, double x, double y, double z) {
        // A fresh random UUID each time, so two joins under the same name get different profiles.
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        class_3222 p = new class_3222(server, world, profile, class_8791.method_53821());
        p.method_5814(x, y, z);
        server.method_3760().method_14570(new class_2535(class_2598.field_11941), p, class_8792.method_53824(profile, false));
        return p;
    }

    public SwordFighterAI spawnBot(String name, double x, double y, double z) {
        return BotManager.spawn(server, world, name, new class_243(x, y, z));
    }

    public void give(class_3222 p, int slot, class_1792 item, int count) {
        // Overwrites the slot outright; any stack already there is replaced, not merged.
        p.method_31548().method_5447(slot, new class_1799(item, count));
    }

    public void tick(int n) {
        // Each step runs one full server tick; n of zero or less runs none.
        for (int i = 0; i < n; i++) server.tick();
    }
}
