// Stand-in for Minecraft's PlayerInventory (class_1661): slots 0-8 hotbar, 9-35 main, 36-39 armour (feet to head),
// 40 offhand, and the selected hotbar slot.
package net.minecraft;

public class class_1661 extends class_1277 {
    public int field_7545;

    public class_1661(class_1657 player) { super(41); }

    public class_1799 method_7391() { return method_5438(field_7545); }

    /** Puts a stack into the first empty hotbar or main slot. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < 36; i++) {
            if (method_5438(i).method_7960()) { method_5447(i, stack); return true; }
        }
        return false;
    }
}
