package tellarix.util;

import net.minecraft.class_1661;
import net.minecraft.class_1799;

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
}
