package tellarix.bot.ai;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import tellarix.BotSettings;
import tellarix.bot.perf.BotPlannerService;
import tellarix.util.BotCommands;
import tellarix.util.BotMath;

/**
 * Walks the bot to a goal along a planned path: A* on the server thread, or, with the split-brain
 * planner on, a plan from the planner's pool. The bot faces the next waypoint, holds forward and
 * jumps where the path climbs; while it has no path it walks straight for the goal.
 */
public class PathFollower {
    /** How far the goal may move before the path to it is planned again. */
    private static final double REPLAN_DRIFT = 2.0;   // blocks
    /** Horizontal distance at which a waypoint counts as reached. */
    private static final double REACHED = 0.5;        // blocks

    private final class_3222 bot;
    private final MinecraftServer server;
    private final String name;
    /** Staggers this bot's planner requests against the other bots'. */
    private final int botIndex;
    private List<class_243> path;
    private int index;
    private class_243 pathGoal;
    private boolean onGroundLastTick;

    public PathFollower(class_3222 bot, MinecraftServer server) {
        this.bot = bot;
        this.server = server;
        this.name = bot.method_5477().getString();
        this.botIndex = name.hashCode();
    }

    public void chase(class_1297 entity) { chase(entity, entity.method_73189()); }

    public void chase(class_1297 entity, class_243 goal) { chase(goal, entity.method_73189()); }

    /**
     * One tick of walking toward {@code goal}. {@code targetPos} is where the fight target stands;
     * the AI aims at it itself, so only the goal steers here.
     */
    public void chase(class_243 goal, class_243 targetPos) {
        // A path starts from the cell at the bot's feet, so it is planned only from the ground: in
        // mid-hop that cell is a block up and a step up would land on top of a 2-high wall.
        boolean onGround = bot.method_24828();
        // A hop's first tick up still starts from the ground's cell; with the hop's one ground tick it
        // makes two ticks in a row, one of which passes the planner's stagger whatever the hop's parity.
        boolean plansFromGround = onGround || onGroundLastTick;
        onGroundLastTick = onGround;
        boolean moved = pathGoal == null || pathGoal.method_1022(goal) > REPLAN_DRIFT;
        if (BotSettings.splitBrainPlanner) {
            // The pool answers a tick or more later; until then the old path (or the straight line) serves.
            if (plansFromGround && (moved || !hasPath())) BotPlannerService.requestPath(bot, goal, botIndex);
            BotPlannerService.consumePlan(name, this::setPath, goal);
        } else if (onGround && (moved || (path != null && index >= path.size()))) {
            // A null path (nothing reachable) is not replanned until the goal moves, to spare the search.
            setPath(AStarPathfinder.findPath(bot.method_51469(), bot.method_73189(), goal), goal);
        }
        while (path != null && index < path.size() && reached(path.get(index - 1), path.get(index))) index++;
        class_243 next = path != null && index < path.size() ? path.get(index) : goal;
        bot.method_36456(BotMath.getAngles(bot.method_23317(), 0, bot.method_23321(), next.field_1352, 0, next.field_1350)[0]);
        BotCommands.moveForward(server, name);
        if (next.field_1351 > bot.method_23318() + 0.5) BotCommands.jumpOnce(server, name);
    }

    /** True while turns remain ahead; the last straight leg to the goal is walked as in the open. */
    public boolean hasPath() { return path != null && index < path.size() - 1; }

    public void reset() {
        path = null;
        pathGoal = null;
    }

    private void setPath(List<class_243> waypoints, class_243 goal) {
        path = waypoints;
        pathGoal = goal;
        // The first waypoint is the cell the search started from, which the bot is already in or has left.
        index = 1;
    }

    /**
     * Near the waypoint, or past the line across the path there: a hop's momentum can carry the bot
     * by a waypoint, and turning back to it would make the bot circle.
     */
    private boolean reached(class_243 prev, class_243 waypoint) {
        double dx = bot.method_23317() - waypoint.field_1352, dz = bot.method_23321() - waypoint.field_1350;
        return dx * dx + dz * dz < REACHED * REACHED
                || dx * (waypoint.field_1352 - prev.field_1352) + dz * (waypoint.field_1350 - prev.field_1350) > 0;
    }
}
