package tellarix.bot.ai;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** Keeps the best melee weapon in hotbar slot 0 and, while the bot's hands are free, selected. */
public class LoadoutManager {
    private final class_3222 bot;

    public LoadoutManager(class_3222 bot) { this.bot = bot; }

    public void tick() {
        // Moving or switching items mid-use would cancel a draw, a meal or a raised shield.
        if (bot.method_6115()) return;
        class_1661 inv = bot.method_31548();
        int best = WeaponSelector.find(inv, WeaponSelector.SWORDS);
        if (best < 0) best = WeaponSelector.find(inv, WeaponSelector.AXES);
        if (best > 0) {
            class_1799 first = inv.method_5438(0);
            inv.method_5447(0, inv.method_5438(best));
            inv.method_5447(best, first);
        }
        inv.field_7545 = 0;
    }
}
