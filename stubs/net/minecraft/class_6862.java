// Stand-in for Minecraft's TagKey (class_6862): a named tag.
package net.minecraft;

public record class_6862(String id) {}
