package tellarix.bot.ai;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

/** Placeholder until its issue lands: declares the members SwordFighterAI calls. */
public class RangedController {
    private final class_3222 bot;

    public RangedController(class_3222 bot) { this.bot = bot; }

    public void tick(class_1309 target, WeaponSelector.WeaponType weapon) {}
    public void tickPreload() {}
    public void reset() {}
}
