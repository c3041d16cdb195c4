// Stand-in for Minecraft's SyncedClientOptions (class_8791): a client's settings; none matter here.
package net.minecraft;

public final class class_8791 {
    public static class_8791 method_53821() { return new class_8791(); }
}
