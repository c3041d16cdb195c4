package tellarix.bot.ai;

/**
 * W-tap: a hit while sprinting ends the sprint, so the bot lets go of sprint for the first part
 * of the swing's recharge and starts it again before the next hit, which then deals sprint
 * knockback.
 */
public class WTapController {
    /** Attack charge at which the bot sprints again. */
    private static final float RESPRINT_CHARGE = 0.3f;   // fraction of a full swing

    private boolean resetting;

    public WTapController() { }

    /** True from a hit until the swing has recharged to {@link #RESPRINT_CHARGE}. */
    public boolean shouldStopSprint(float charge) {
        if (charge >= RESPRINT_CHARGE) resetting = false;
        return resetting;
    }

    public void onAttack() { resetting = true; }
}
