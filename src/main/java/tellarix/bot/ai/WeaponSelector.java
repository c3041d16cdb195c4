package tellarix.bot.ai;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class WeaponSelector {
    private final class_3222 bot;

    public WeaponSelector(class_3222 bot) { this.bot = bot; }

    public enum WeaponType { SWORD, AXE, MACE, BOW, CROSSBOW }
    public WeaponType selectWeapon(class_1309 target, double dist, boolean seesShield) { return WeaponType.SWORD; }
    public boolean selectCrossbowIfAvailable() { return false; }
}
