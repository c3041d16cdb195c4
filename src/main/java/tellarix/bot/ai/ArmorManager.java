package tellarix.bot.ai;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class ArmorManager {
    private final class_3222 bot;
    private final MinecraftServer server;

    public ArmorManager(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public void equipFromInventory() {}
    public boolean tickNavigation() { return false; }
    public void resetNavigation() {}
}
