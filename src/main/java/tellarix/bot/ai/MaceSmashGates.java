package tellarix.bot.ai;

import net.minecraft.class_3222;

/**
 * When a mace hit gets the smash bonus: only after a fall of more than 1.5 blocks that is
 * still under way, as the game rules it.
 */
public final class MaceSmashGates {

    /** Fall distance the mace needs before its smash bonus applies. */
    private static final float MIN_FALL = 1.5f;   // blocks

    private MaceSmashGates() {}

    public static boolean botMayUseSmashFallBonus(class_3222 bot) {
        return !bot.method_24828() && bot.field_6017 > MIN_FALL;
    }
}
