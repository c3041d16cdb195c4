package tellarix.bot.ai;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import tellarix.util.InventoryUtils;

/**
 * Picks the weapon for this moment of a fight and selects its hotbar slot: an axe against a
 * raised shield, a bow or crossbow with arrows beyond melee reach, the mace while a fall makes
 * its smash count, else the best sword.
 */
public class WeaponSelector {
    /** Swords and axes, worst to best. */
    static final class_1792[] SWORDS = { class_1802.field_8845, class_1802.field_8091, class_1802.field_8528,
            class_1802.field_8371, class_1802.field_8802, class_1802.field_22022 };
    static final class_1792[] AXES = { class_1802.field_8406, class_1802.field_8825, class_1802.field_8062,
            class_1802.field_8475, class_1802.field_8556, class_1802.field_22025 };
    private static final double MELEE_REACH = 3.0; // blocks; the AI swings within it

    private final class_3222 bot;

    public WeaponSelector(class_3222 bot) { this.bot = bot; }

    public enum WeaponType { SWORD, AXE, MACE, BOW, CROSSBOW }

    public WeaponType selectWeapon(class_1309 target, double dist, boolean seesShield) {
        class_1661 inv = bot.method_31548();
        boolean far = dist > MELEE_REACH, arrows = find(inv, class_1802.field_8107) >= 0;
        int axe = find(inv, AXES), bow = find(inv, class_1802.field_8102), crossbow = find(inv, class_1802.field_8399);
        int mace = find(inv, class_1802.field_49814), sword = find(inv, SWORDS);
        if (seesShield && axe >= 0) return select(axe, WeaponType.AXE);
        if (far && bow >= 0 && arrows) return select(bow, WeaponType.BOW);
        // A loaded crossbow still has its shot without arrows.
        if (far && crossbow >= 0 && (arrows || class_1764.method_7781(inv.method_5438(crossbow)))) return select(crossbow, WeaponType.CROSSBOW);
        if (mace >= 0 && MaceSmashGates.botMayUseSmashFallBonus(bot)) return select(mace, WeaponType.MACE);
        return select(sword >= 0 ? sword : axe, WeaponType.SWORD);
    }

    public boolean selectCrossbowIfAvailable() {
        int slot = find(bot.method_31548(), class_1802.field_8399);
        select(slot, WeaponType.CROSSBOW);
        return slot >= 0;
    }

    private WeaponType select(int slot, WeaponType type) {
        class_1661 inv = bot.method_31548();
        if (slot >= 0) inv.field_7545 = InventoryUtils.moveToHotbarSafe(inv, slot);
        return type;
    }

    /** Place of the stack's item in a worst-to-best list, -1 when it is not there. */
    static int rank(class_1799 stack, class_1792... ranked) { return List.of(ranked).indexOf(stack.method_7909()); }

    /** The hotbar or main-inventory slot (0-35, hotbar first) of the best of these items, or -1. */
    static int find(class_1661 inv, class_1792... ranked) {
        int best = -1, bestRank = -1;
        for (int i = 0; i < 36; i++) {
            int r = rank(inv.method_5438(i), ranked);
            if (r > bestRank) { best = i; bestRank = r; }
        }
        return best;
    }
}
