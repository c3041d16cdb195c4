package tellarix.bot.ai;

import net.minecraft.class_3222;
import net.minecraft.class_9362;

/**
 * When a mace hit gets the smash bonus: the game's own rule (a fall of more than 1.5 blocks,
 * not gliding), while that fall is still under way.
 */
public final class MaceSmashGates {

    private MaceSmashGates() {}

    public static boolean botMayUseSmashFallBonus(class_3222 bot) {
        return !bot.method_24828() && class_9362.method_58659(bot);
    }
}
