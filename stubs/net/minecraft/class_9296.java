// Stand-in for Minecraft's ProfileComponent (class_9296): the player a head shows.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_9296(GameProfile profile) {
    public static class_9296 method_73307(GameProfile profile) { return new class_9296(profile); }
}
