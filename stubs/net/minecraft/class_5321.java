// Stand-in for Minecraft's RegistryKey (class_5321): here only a dimension's name.
package net.minecraft;

public record class_5321(String id) {}
