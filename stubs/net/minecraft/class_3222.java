// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player on the server, real or fake.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225(this);

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile, class_8791 options) { super(world, profile); }

    /** The world the player is in (a ServerWorld, declared as World as the project's instanceof test reads it). */
    public class_1937 method_51469() { return method_37908(); }
}
