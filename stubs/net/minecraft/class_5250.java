// Stand-in for Minecraft's MutableText (class_5250): a literal string with a style.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = class_2583.field_24360;

    public class_5250(String text) { this.text = text; }

    public class_5250 method_10862(class_2583 s) { style = s; return this; }
    @Override public String getString() { return text; }
    @Override public String toString() { return text; }
}
