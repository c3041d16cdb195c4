package tellarix.bot.ai;

import net.minecraft.class_1309;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class CrystalPvpController {
    private final class_3222 bot;
    private final MinecraftServer server;

    public CrystalPvpController(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public boolean tick(class_1309 target, double dist) { return false; }
    public void tickDetap() {}
    public boolean isExecuting() { return false; }
    public void reset() {}
}
