// Stand-in for Minecraft's ScreenHandlerType (class_3917).
package net.minecraft;

public record class_3917(int rows) {
    public static final class_3917 field_17327 = new class_3917(6);
}
