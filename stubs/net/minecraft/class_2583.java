// Stand-in for Minecraft's Style (class_2583): only whether the text is italic.
package net.minecraft;

public record class_2583(Boolean italic) {
    public static final class_2583 field_24360 = new class_2583(null);

    public class_2583 method_10978(Boolean b) { return new class_2583(b); }
}
