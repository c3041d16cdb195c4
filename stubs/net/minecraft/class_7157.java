// Stand-in for Minecraft's CommandRegistryAccess (class_7157): no registries are looked up here.
package net.minecraft;

public final class class_7157 {}
