package tellarix;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import tellarix.team.TeamManager;

/**
 * Saves the global settings and the teams as JSON in the world's folder
 * ({@value #FILE_NAME}), and loads them back when the server starts.
 */
public final class SettingsPersistence {

    public static final String FILE_NAME = "tellarix-settings.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private SettingsPersistence() {}

    public static Path file(MinecraftServer server) {
        return server.method_27050(class_5218.field_24188).resolve(FILE_NAME);
    }

    public static void save(MinecraftServer server) {
        JsonObject root = new JsonObject();
        JsonObject globals = new JsonObject();
        try {
            for (Field f : globalFields()) globals.add(f.getName(), GSON.toJsonTree(f.get(null)));
            root.add("globals", globals);
            root.add("teams", GSON.toJsonTree(TeamManager.all()));
            Path file = file(server);
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root));
        } catch (IOException | IllegalAccessException e) {
            TellaRix.LOGGER.warn("[TellaRix] Could not save settings: {}", e.toString());
        }
    }

    /** Loads the file if there is one; a missing key keeps its current value. */
    public static void load(MinecraftServer server) {
        Path file = file(server);
        if (!Files.exists(file)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            JsonObject globals = root.has("globals") ? root.getAsJsonObject("globals") : new JsonObject();
            for (Field f : globalFields()) read(globals, f, null);
            TeamManager.clear();
            if (root.has("teams")) {
                for (JsonElement e : root.getAsJsonArray("teams")) {
                    TeamManager.BotTeam t = GSON.fromJson(new JsonObject(), TeamManager.BotTeam.class);
                    for (Field f : TeamManager.BotTeam.class.getDeclaredFields()) read(e.getAsJsonObject(), f, t);
                    TeamManager.add(t);
                }
            }
            TellaRix.LOGGER.info("[TellaRix] Loaded settings from {}", file);
        } catch (IOException | RuntimeException | IllegalAccessException e) {
            TellaRix.LOGGER.warn("[TellaRix] Could not load settings: {}", e.toString());
        }
    }

    /** Sets the field from the key of its name; a value that can't be read keeps the field as it is. */
    private static void read(JsonObject json, Field f, Object target) throws IllegalAccessException {
        if (!json.has(f.getName())) return;
        Object value;
        try {
            value = GSON.fromJson(json.get(f.getName()), f.getGenericType());
        } catch (RuntimeException e) {
            value = null;   // a wrong type, warned like an unknown enum name (which gson reads as null)
        }
        if (value == null) {
            TellaRix.LOGGER.warn("[TellaRix] Settings key {} has a value that can't be read ({}); it keeps its default",
                    f.getName(), json.get(f.getName()));
            return;
        }
        f.setAccessible(true);
        f.set(target, value);
    }

    private static Field[] globalFields() {
        return java.util.Arrays.stream(BotSettings.class.getFields())
                .filter(f -> Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
                .toArray(Field[]::new);
    }
}
