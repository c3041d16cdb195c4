// Stand-in for Minecraft's Enchantments (class_1893): the enchantment keys the project reads.
package net.minecraft;

public final class class_1893 {
    public static final class_5321 field_9126 = new class_5321("flame");
    public static final class_5321 field_9101 = new class_5321("mending");
}
