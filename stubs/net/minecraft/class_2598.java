// Stand-in for Minecraft's NetworkSide (class_2598).
package net.minecraft;

public enum class_2598 { field_11941, field_11942 }
