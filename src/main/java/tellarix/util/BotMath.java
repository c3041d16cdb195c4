package tellarix.util;

/**
 * Angle helpers in the game's convention: yaw 0 faces +Z and grows clockwise seen from above
 * (90 faces -X); pitch is positive looking down.
 */
public final class BotMath {

    private BotMath() {}

    /** Yaw and pitch that look from one point at another. */
    public static float[] getAngles(double fromX, double fromY, double fromZ, double toX, double toY, double toZ) {
        double dx = toX - fromX, dy = toY - fromY, dz = toZ - fromZ;
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        return new float[] { yaw, pitch };
    }

    /** Turns from current toward target by at most maxStep degrees, the short way round. */
    public static float smoothYawToward(float current, float target, float maxStep) {
        float diff = wrapDegrees(target - current);
        return current + Math.max(-maxStep, Math.min(maxStep, diff));
    }

    /** The same angle in (-180, 180]. */
    public static float wrapDegrees(float deg) {
        float d = deg % 360f;
        if (d > 180f) d -= 360f;
        if (d <= -180f) d += 360f;
        return d;
    }
}
