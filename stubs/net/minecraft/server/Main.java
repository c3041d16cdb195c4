// Stand-in for the Minecraft server's Main: the host console. It starts the stand-in server, calls the mod's
// initializer named in fabric.mod.json, fires the server events and plays the host's part from lines on stdin
// (README lists them). End of input stops the server.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.IntStream;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1842;
import net.minecraft.class_1844;
import net.minecraft.class_1847;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2598;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_8791;
import net.minecraft.class_8792;
import net.minecraft.class_9290;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import tellarix.bot.BotManager;
import tellarix.bot.ai.SwordFighterAI;

public final class Main {
    private static MinecraftServer server;
    private static class_3218 world;

    public static void main(String[] args) throws Exception {
        // The save folder comes from the tellarix.world system property, defaulting to world,
        // where the real server takes it from its --world option or from level-name in
        // server.properties.
        server = new MinecraftServer(Path.of(System.getProperty("tellarix.world", "world")));
        world = server.method_30002();
        try (var in = Main.class.getResourceAsStream("/fabric.mod.json")) {
            // Only the first main entrypoint in the first fabric.mod.json found on the classpath
            // is constructed and initialized, where Fabric Loader runs every main entrypoint of
            // every loaded mod.
            String entry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
            ((ModInitializer) Class.forName(entry).getDeclaredConstructor().newInstance()).onInitialize();
        }
        // No tick loop starts here, unlike the real server's 20 ticks a second; the world moves
        // only when a tick line arrives, n ticks for each such line.
        server.start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("[console] " + e);
            }
        }
        server.stop();
    }

    private static void run(String line) {
        // A line such as "Steve: /help" runs "help" as that player through the dispatcher, where
        // the real server console runs commands as the server itself; colon > 0 requires a name
        // before the prefix.
        int colon = line.indexOf(": /");
        if (colon > 0) {
            server.runCommand(player(line.substring(0, colon)), line.substring(colon + 3));
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join" -> {
                // The UUID hashes the bare name, so it differs from the game's offline-mode UUID,
                // which hashes "OfflinePlayer:" followed by the name.
                GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(w[1].getBytes(StandardCharsets.UTF_8)), w[1]);
                class_3222 p = new class_3222(server, world, profile, class_8791.method_53821());
                p.method_5814(d(w[2]), d(w[3]), d(w[4]));
                server.method_3760().method_14570(new class_2535(class_2598.field_11941), p, class_8792.method_53824(profile, false));
            }
            case "mob" -> {
                class_1642 mob = new class_1642(world, w[1]);
                mob.method_5814(d(w[2]), d(w[3]), d(w[4]));
                world.method_8649(mob);
                class_1937.log(w[1] + " (zombie) appeared at " + mob.method_73189());
            }
            case "tp" -> entity(w[1]).method_5814(d(w[2]), d(w[3]), d(w[4]));
            case "give" -> {
                String[] id = w[2].split("[\\[\\]]");   // e.g. shield[damage=100], potion[potion_contents=healing]
                class_1792 item = class_1792.byId(id[0]);
                if (item == null) throw new IllegalArgumentException("unknown item " + w[2]);
                class_1799 stack = new class_1799(item, w.length > 3 ? Integer.parseInt(w[3]) : 1);
                // Components in brackets, comma-separated: shield[damage=30], potion[potion_contents=healing],
                // diamond_chestplate[damage=35,enchantments=mending].
                if (id.length > 1) for (String component : id[1].split(",")) {
                    String[] c = component.split("=");
                    switch (c[0]) {
                        case "damage" -> stack.method_7974(Integer.parseInt(c[1]));
                        case "enchantments" -> stack.method_57379(class_9334.field_49633, new class_9304(Set.of(new class_6880(new class_5321(c[1])))));
                        default -> {
                            class_1842 potion = class_1847.byId(c[1]);
                            if (potion == null) throw new IllegalArgumentException("unknown potion " + c[1]);
                            stack.method_57379(class_9334.field_49651, new class_1844(potion));
                        }
                    }
                }
                class_1661 inv = player(w[1]).method_31548();
                if (w.length > 4) inv.method_5447(Integer.parseInt(w[4]), stack);
                else inv.method_7394(stack);
            }
            case "drop" -> {
                class_1792 item = class_1792.byId(w[1]);
                if (item == null) throw new IllegalArgumentException("unknown item " + w[1]);
                class_1542 e = new class_1542(world, d(w[2]), d(w[3]), d(w[4]), new class_1799(item));
                world.method_8649(e);
                class_1937.log(w[1] + " lies at " + e.method_73189());
            }
            case "food" -> player(w[1]).method_7344().method_7580(Integer.parseInt(w[2]));
            case "block" -> {
                class_2248 block = class_2248.byId(w[4]);
                if (block == null) throw new IllegalArgumentException("unknown block " + w[4]);
                world.method_8501(new class_2338(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])), block.method_9564());
            }
            case "gamemode" -> player(w[1]).creative = w[2].equals("creative");
            case "hurt" -> ((class_1309) entity(w[1])).method_64397(world, new class_1282(entity(w[2])), Float.parseFloat(w[3]));
            case "use" -> {
                class_3222 p = player(w[1]);
                if (w[2].equals("stop")) p.method_6075();
                else {
                    class_1268 hand = w[2].equals("off") ? class_1268.field_5810 : class_1268.field_5808;
                    p.field_13974.method_14256(p, world, p.method_5998(hand), hand);
                }
            }
            case "tick" -> {
                int n = w.length > 1 ? Integer.parseInt(w[1]) : 1;
                // A real server's tick takes 50 ms; a short pause after each lets the mod's worker threads keep up.
                for (int i = 0; i < n; i++) {
                    server.tick();
                    LockSupport.parkNanos(1_000_000);
                }
            }
            case "menu" -> printMenu(player(w[1]));
            case "click" -> {
                class_3222 p = player(w[1]);
                if (p.field_7512 == null) throw new IllegalStateException(w[1] + " has no menu open");
                p.field_7512.method_7593(Integer.parseInt(w[2]), 0, class_1713.field_7790, p);
            }
            case "state" -> printState(entity(w[1]));
            default -> throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    private static void printMenu(class_3222 p) {
        if (p.field_7512 == null) { System.out.println("[menu] " + p + " has no menu open"); return; }
        System.out.println("[menu] " + p.screenTitle.getString());
        for (int i = 0; i < p.field_7512.field_7761.size(); i++) {
            class_1735 slot = p.field_7512.field_7761.get(i);
            class_2561 name = slot.method_7677().method_58694(class_9334.field_49631);
            if (slot.field_7871 instanceof class_1661 || name == null || name.getString().isBlank()) continue;
            class_9290 lore = slot.method_7677().method_58694(class_9334.field_49632);
            StringBuilder sb = new StringBuilder("[menu] " + i + ": " + name.getString());
            if (lore != null) lore.comp_2400().forEach(l -> sb.append(" | ").append(l.getString()));
            System.out.println(sb);
        }
    }

    private static void printState(class_1297 e) {
        StringBuilder sb = new StringBuilder("[state] " + e + " pos " + e.method_73189());
        sb.append(String.format(" yaw %.1f pitch %.1f", e.method_36454(), e.method_36455()));
        if (e instanceof class_1309 l) {
            sb.append(String.format(" health %.1f", l.method_6032()));
            sb.append(" using ").append(l.method_6115() ? l.method_6030() + " (" + l.method_6058() + ")" : "nothing");
            sb.append(String.format(" input fwd %.2f strafe %.2f", l.field_6250, l.field_6212));
        }
        sb.append(" sprint ").append(e.method_5624()).append(" sneak ").append(e.method_5715()).append(" onGround ").append(e.method_24828());
        if (e instanceof class_1657 p) {
            class_1661 inv = p.method_31548();
            sb.append(" food ").append(p.method_7344().method_7586());
            sb.append(" slot ").append(inv.field_7545).append(' ').append(inv.method_7391());
            sb.append(" hotbar ").append(IntStream.range(0, 9).mapToObj(inv::method_5438).toList());
            sb.append(" offhand ").append(inv.method_5438(40));
            sb.append(" armour ").append(Arrays.asList(inv.method_5438(39), inv.method_5438(38), inv.method_5438(37), inv.method_5438(36)));
        }
        SwordFighterAI ai = BotManager.getAi(e.toString());
        if (ai != null) sb.append(" target ").append(ai.getTarget() == null ? "none" : ai.getTarget());
        System.out.println(sb);
    }

    private static class_3222 player(String name) {
        class_3222 p = server.method_3760().method_14566(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private static class_1297 entity(String name) {
        for (class_1297 e : world.method_8390(class_1297.class, new net.minecraft.class_238(-3e7, -1e4, -3e7, 3e7, 1e4, 3e7), x -> true))
            if (e.toString().equalsIgnoreCase(name)) return e;
        throw new IllegalArgumentException("no entity " + name);
    }

    private static double d(String s) { return Double.parseDouble(s); }
}
