package tellarix.util;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** Inventory moves a player could make by hand. */
public final class InventoryUtils {

    private InventoryUtils() {}

    /**
     * Brings the stack in main-inventory slot {@code srcSlot} to the hotbar without losing
     * anything: into the first empty hotbar slot, else swapped with the selected slot's stack.
     * Returns the hotbar slot it is now in.
     */
    public static int moveToHotbarSafe(class_1661 inv, int srcSlot) {
        if (srcSlot < 9) return srcSlot;
        int dest = inv.field_7545;
        for (int i = 0; i < 9; i++) {
            if (inv.method_5438(i).method_7960()) { dest = i; break; }
        }
        class_1799 moving = inv.method_5438(srcSlot);
        inv.method_5447(srcSlot, inv.method_5438(dest));
        inv.method_5447(dest, moving);
        return dest;
    }

    /** The first hotbar or main-inventory slot holding the item, or -1. */
    public static int find(class_3222 bot, class_1792 item) {
        for (int i = 0; i < 36; i++) if (bot.method_31548().method_5438(i).method_31574(item)) return i;
        return -1;
    }

    /** Selects the item, first bringing it to the hotbar if it lies in the main inventory; false when there is none. */
    public static boolean select(class_3222 bot, class_1792 item) {
        int slot = find(bot, item);
        if (slot >= 0) bot.method_31548().field_7545 = moveToHotbarSafe(bot.method_31548(), slot);
        return slot >= 0;
    }
}
