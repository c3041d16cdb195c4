// Stand-in for Minecraft's MinecraftServer: one world, the player list, the command dispatcher, the tick counter,
// the save folder, and the Fabric events it fires (commands registered, started, end of tick, stopping).
package net.minecraft.server;

import java.nio.file.Path;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final Path saveDir;
    private final class_3218 world = new class_3218();
    private final class_3324 players = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private int ticks;

    public MinecraftServer(Path saveDir) { this.saveDir = saveDir; }

    public class_3324 method_3760() { return players; }
    public class_3218 method_30002() { return world; }
    public int method_3780() { return ticks; }
    public Path method_27050(class_5218 path) { return saveDir.resolve(path.relative()).normalize(); }

    /** Stand-in only: registers the commands and fires the started event. */
    public void start() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.field_25419);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Stand-in only: one server tick: the world moves, then the end-of-tick event. */
    public void tick() {
        ticks++;
        world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Stand-in only: fires the stopping event. */
    public void stop() { ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this); }

    /** Stand-in only: runs one command line (without the slash) as this player; errors are answered to it. */
    public void runCommand(class_3222 player, String line) {
        try {
            dispatcher.execute(line, new class_2168(this, player));
        } catch (CommandSyntaxException e) {
            System.out.println("[chat] " + e.getMessage());
        }
    }
}
