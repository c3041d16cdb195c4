// Stand-in for Minecraft's StatusEffects (class_1294): the effects the project's potions hold.
package net.minecraft;

public final class class_1294 {
    public static final class_1291 field_5915 = new class_1291("instant_health");
    public static final class_1291 field_5910 = new class_1291("strength");
}
