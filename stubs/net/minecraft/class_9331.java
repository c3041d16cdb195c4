// Stand-in for Minecraft's ComponentType (class_9331): the key of one item stack component.
package net.minecraft;

public record class_9331<T>(String id) {}
