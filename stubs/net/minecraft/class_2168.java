// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, where, and where answers go.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Both feedback methods print to standard output, and the broadcast flag is ignored; Minecraft
 * uses that flag to relay feedback to operators.
 */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) { this.server = server; this.player = player; }

    public MinecraftServer method_9211() { return server; }
    public class_3222 method_44023() { return player; }
    public class_243 method_9222() { return player != null ? player.method_73189() : new class_243(0, 64, 0); }
    public class_3218 method_9225() { return server.method_30002(); }
    public void method_9226(Supplier<class_2561> message, boolean broadcast) { System.out.println("[chat] " + message.get().getString()); }
    public void method_9213(class_2561 message) { System.out.println("[chat] " + message.getString()); }
}
