package tellarix.bot.ai;

import java.util.Random;

/**
 * The arc a bot runs around its target in melee: an angle to one side of straight at the target,
 * switching sides every so often and after each hit so the path is hard to read, and widening for
 * a short burst to slip an incoming hit.
 */
public class StrafeController {
    private static final Random RNG = new Random();
    private static final int SIDE_MIN_TICKS = 15;     // ticks on one side at least
    private static final int SIDE_SPREAD_TICKS = 20;  // ticks of random extra time on a side
    private static final int BURST_TICKS = 6;         // ticks a burst lasts
    private static final float BURST_FACTOR = 2.0f;   // burst angle as a multiple of the base angle
    private static final float MAX_ANGLE = 80f;       // degrees; beyond this the bot stops closing in

    private int side = 1;        // +1 left, -1 right
    private int switchTick = 0;
    private int burstLeft = 0;

    public StrafeController() { }

    /** Angle in degrees off the line to the target: positive to the left, negative to the right. */
    public float getYawOffset(int tick, float baseAngleDeg) {
        if (tick >= switchTick) {
            side = -side;
            switchTick = tick + SIDE_MIN_TICKS + RNG.nextInt(SIDE_SPREAD_TICKS);
        }
        float angle = baseAngleDeg;
        if (burstLeft > 0) {
            burstLeft--;
            angle = Math.min(MAX_ANGLE, baseAngleDeg * BURST_FACTOR);
        }
        return side * angle;
    }

    /** Widens the arc for the next few ticks. */
    public void triggerBurst() { burstLeft = BURST_TICKS; }

    /** Switches sides, so the opponent cannot aim along the old arc after the hit. */
    public void onAttack() { side = -side; }
}
