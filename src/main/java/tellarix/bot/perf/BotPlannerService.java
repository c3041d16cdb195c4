package tellarix.bot.perf;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.class_243;
import net.minecraft.class_3222;

import tellarix.BotSettings;
import tellarix.TellaRix;

/**
 * Shared thread-pool planner service.
 *
 * <p>A fixed-size thread pool plans paths for many bots off-thread and hands
 * the results back to be applied on the server thread:
 * <ol>
 *   <li>{@link #requestPath} (server tick): captures a lightweight
 *       {@link BlockGridSnapshot} on-thread and submits a path search to the
 *       shared pool, tagged with the server tick it was requested on.</li>
 *   <li>Workers post each finished plan directly to a concurrent ready-map.</li>
 *   <li>{@link #consumePlan} pulls a waypoint list ONLY if it is still fresh
 *       ({@link BotMotionPlan#isFresh}) AND its goal matches
 *       ({@link BotMotionPlan#matchesGoal}); a stale/drifted plan is dropped.</li>
 * </ol>
 *
 * <p>The worker count is {@code availableProcessors() - 1}, at least one.
 *
 * <p>With {@link BotSettings#splitBrainPlanner} off, {@link #requestPath}
 * does nothing.
 */
public final class BotPlannerService {

    private BotPlannerService() {}

    /** A plan older than this many server ticks is stale. */
    private static final int PLAN_MAX_AGE_TICKS = 4;
    /** How far the bot's goal may drift before a plan is rejected. */
    private static final double GOAL_MATCH_SLACK = 5.0;

    /** Shared fixed-size worker pool (null until {@link #init()}). */
    private static ExecutorService pool;

    /** botName -> latest completed plan ready to consume. */
    private static final Map<String, BotMotionPlan> readyPlans = new ConcurrentHashMap<>();
    /** botName -> the token of its request in flight (avoid re-queuing every tick). */
    private static final Map<String, Object> pending = new ConcurrentHashMap<>();
    /** Current server tick, set via {@link #setServerTick}. */
    private static final AtomicLong serverTick = new AtomicLong();

    /** Start the shared pool. Safe to call repeatedly. */
    public static void init() {
        if (pool != null) return;
        // One core is left for the server thread; e.g. 8 processors give 7 workers, and 1
        // processor still gives 1.
        int threads = Math.max(1, Runtime.getRuntime().availableProcessors() - 1);
        pool = Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, "tellarix-planner");
            // Daemon threads, so idle workers do not keep the JVM alive.
            t.setDaemon(true);
            return t;
        });
        TellaRix.LOGGER.info("[TellaRix] Split-Brain planner pool started ({} worker thread(s)).", threads);
    }

    /** Shut the pool down and drop all plans. */
    public static void shutdown() {
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
        readyPlans.clear();
        pending.clear();
    }

    /** Update the server-tick stamp. */
    public static void setServerTick(long tick) {
        serverTick.set(tick);
    }

    /** Per-tick hook; currently does nothing. */
    public static void pollCompleted() {
        // Plans are posted directly by the worker into readyPlans (below).
    }

    /**
     * Request an off-thread pathfind for a bot toward {@code goal}. Staggered
     * across ticks so only ~half the bots submit per tick. No-op when disabled
     * or already pending.
     */
    public static void requestPath(class_3222 bot, class_243 goal, int botIndex) {
        if (!BotSettings.splitBrainPlanner) return;
        if (pool == null) init();
        // Plans and in-flight flags are keyed by this name, so bots with the same name share
        // entries.
        String name = bot.method_5477().getString();
        if (pending.containsKey(name)) return;

        // Stagger: half the bots per tick.
        long tick = serverTick.get();
        // Bots alternate ticks by index parity; e.g. at tick 10, index 4 submits (14 % 2 = 0)
        // while index 3 skips (13 % 2 = 1).
        if (((tick + botIndex) % 2L) != 0L) return;

        // Snapshot on the calling (server) thread before handing off to a worker.
        BlockGridSnapshot snap = BlockGridSnapshot.capture(bot.method_51469(), bot.method_73189(), goal);
        // Marked before submitting with this request's own token. clearBot may drop it while the
        // search runs; the worker then posts nothing and leaves a newer request's token alone.
        Object token = new Object();
        pending.put(name, token);
        // The request tick is stamped on the plan so consumePlan can age it against
        // PLAN_MAX_AGE_TICKS.
        long plannedTick = tick;

        pool.execute(() -> {
            try {
                List<class_243> path = AsyncGridPathfinder.findPath(snap);
                // A null or empty path posts nothing and leaves any earlier unconsumed plan in
                // place.
                if (path != null && !path.isEmpty() && pending.get(name) == token) {
                    // Replaces any unconsumed older plan, so only the newest one per bot is kept.
                    readyPlans.put(name, new BotMotionPlan(path, goal, plannedTick));
                }
            } catch (Throwable t) {
                // Catching Throwable keeps a failing search from surfacing anywhere but this log
                // line.
                TellaRix.LOGGER.warn("[TellaRix] Planner failed for '{}': {}", name, t.getMessage());
            } finally {
                // Runs after success, empty result or failure alike, so a failed search never
                // blocks later requests for this bot.
                pending.remove(name, token);
            }
        });
    }

    /**
     * Try to consume the latest completed plan for {@code botName} this tick.
     * Returns {@code true} and feeds the waypoints to {@code consumer} ONLY if
     * the plan is fresh and its goal still matches; otherwise the plan is
     * dropped and {@code false} is returned.
     *
     * @param goal the bot's CURRENT goal (for the goal-drift safety check)
     */
    public static boolean consumePlan(String botName, PathPlanConsumer consumer, class_243 goal) {
        // Removed before the checks, so a stale or drifted plan is discarded rather than retried
        // next tick.
        BotMotionPlan plan = readyPlans.remove(botName);
        if (plan == null) return false;
        if (!plan.isFresh(serverTick.get(), PLAN_MAX_AGE_TICKS)) return false;   // stale
        if (!plan.matchesGoal(goal, GOAL_MATCH_SLACK)) return false;             // drifted
        if (plan.waypoints == null || plan.waypoints.isEmpty()) return false;
        consumer.apply(plan.waypoints, goal);
        return true;
    }

    /** Drop any pending/ready plan for a bot. */
    public static void clearBot(String botName) {
        readyPlans.remove(botName);
        pending.remove(botName);
    }

    /** Callback that receives a plan's waypoints and the goal. */
    @FunctionalInterface
    public interface PathPlanConsumer {
        void apply(List<class_243> waypoints, class_243 goal);
    }
}
