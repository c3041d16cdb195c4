// Stand-in for Minecraft's Slot (class_1735): one inventory index shown in a menu.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index, int x, int y) { field_7871 = inventory; this.index = index; }

    public class_1799 method_7677() { return field_7871.method_5438(index); }
    public boolean method_7674(class_1657 player) { return true; }
    public boolean method_7680(class_1799 stack) { return true; }
}
