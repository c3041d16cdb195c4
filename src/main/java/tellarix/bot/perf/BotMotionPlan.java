/*
 * Holds a computed route with the goal it was planned for and the tick it was made, so callers can
 * judge whether to reuse it.
 */
package tellarix.bot.perf;

import java.util.List;

import net.minecraft.class_243;

/** Lightweight snapshot: waypoints + goal + planning tick (no world refs). */
public final class BotMotionPlan {
    /**
     * Kept as the list passed in, not copied.
     */
    public final List<class_243> waypoints;
    public final double goalX, goalY, goalZ;
    public final long plannedAtTick;

    public BotMotionPlan(List<class_243> waypoints, class_243 goal, long plannedAtTick) {
        this.waypoints = waypoints;
        this.goalX = goal.field_1352;
        this.goalY = goal.field_1351;
        this.goalZ = goal.field_1350;
        this.plannedAtTick = plannedAtTick;
    }

    /**
     * Inclusive: planned at tick 100 with a max age of 20, the plan stays fresh through tick 120.
     */
    public boolean isFresh(long currentTick, int maxAgeTicks) {
        return currentTick - plannedAtTick <= maxAgeTicks;
    }

    /**
     * Straight-line distance between the stored goal and the given one, accepted when equal to
     * slack.
     */
    public boolean matchesGoal(class_243 goal, double slack) {
        return Math.sqrt((goalX - goal.field_1352) * (goalX - goal.field_1352)
                + (goalY - goal.field_1351) * (goalY - goal.field_1351)
                + (goalZ - goal.field_1350) * (goalZ - goal.field_1350)) <= slack;
    }
}
