// Stand-in for Minecraft's ConnectedClientData (class_8792): what a joining client brings.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public record class_8792(GameProfile profile) {
    public static class_8792 method_53824(GameProfile profile, boolean transferred) { return new class_8792(profile); }
}
