package tellarix.bot.ai;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class MendingController {
    private final class_3222 bot;
    private final MinecraftServer server;

    public MendingController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick() { return false; }
}
