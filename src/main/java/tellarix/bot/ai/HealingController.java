package tellarix.bot.ai;

import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class HealingController {
    private final class_3222 bot;
    private final MinecraftServer server;

    public HealingController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(boolean inFight, class_1309 target, boolean crystalling) { return false; }
    public boolean isHealing() { return false; }
    public boolean isRetreating() { return false; }
}
