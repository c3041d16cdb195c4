package tellarix.bot.ai;

import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import tellarix.util.InventoryUtils;

/** Keeps a totem of undying in the offhand while the bot carries one, else a shield. */
public class OffhandManager {
    private static final int OFFHAND = 40; // inventory slot

    private final class_3222 bot;

    public OffhandManager(class_3222 bot) { this.bot = bot; }

    public void tickTotem() { fill(class_1802.field_8288); }

    public void tick() {
        if (!bot.method_6079().method_31574(class_1802.field_8288)) fill(class_1802.field_8255);
    }

    public boolean hasShieldInOffhand() { return bot.method_6079().method_31574(class_1802.field_8255); }

    /** Swaps the item from the hotbar or main inventory into the offhand unless it is there already. */
    private void fill(class_1792 item) {
        class_1661 inv = bot.method_31548();
        if (inv.method_5438(OFFHAND).method_31574(item)) return;
        int i = InventoryUtils.find(bot, item);
        if (i < 0) return;
        class_1799 old = inv.method_5438(OFFHAND);
        inv.method_5447(OFFHAND, inv.method_5438(i));
        inv.method_5447(i, old);
    }
}
