package tellarix.bot.ai;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class PathFollower {
    private final class_3222 bot;
    private final MinecraftServer server;

    public PathFollower(class_3222 bot, MinecraftServer server) { this.bot = bot; this.server = server; }

    public void chase(class_1297 entity) {}
    public void chase(class_1297 entity, class_243 goal) {}
    public void chase(class_243 goal, class_243 targetPos) {}
    public boolean hasPath() { return false; }
    public void reset() {}
}
