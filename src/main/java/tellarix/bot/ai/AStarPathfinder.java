package tellarix.bot.ai;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3486;

/**
 * Lightweight 3D A* pathfinder that reads blocks directly from the level.
 *
 * Movement model supports (cardinal + diagonal):
 * - 1 horizontal step at same Y
 * - step up 1
 * - fall 1–3 when the landing cell has a standable floor
 * - diagonal corner-safe movement
 * - gap jumps of 2–4 blocks (cardinal only, same level or 1 down)
 * - avoids danger blocks (lava, fire, cactus) and penalizes soft hazards
 * (powder snow, cobwebs)
 */
public final class AStarPathfinder {

    /**
     * Caps how many nodes are polled, not how many are queued. When the cap is reached, the search
     * returns the partial path toward the closest node seen.
     */
    private static final int MAX_NODES = 3_000;
    private static final int MAX_FALL = 3;
    private static final double COST_CARDINAL   = 1.0;
    /**
     * Roughly the square root of 2, so a diagonal step costs about its straight-line length. The
     * heuristic charges 1.414 - 1.0 = 0.414 extra per diagonal.
     */
    private static final double COST_DIAGONAL   = 1.414;
    private static final double COST_JUMP       = 1.5;
    private static final double COST_GAP_JUMP   = 2.0;
    /**
     * These penalties are far above a single step cost, so a detour of about 15 or 20 plain steps
     * is preferred over entering such a cell.
     */
    private static final double COST_POWDER_SNOW = 15.0;
    private static final double COST_COBWEB      = 20.0;

    // 8 compass directions: N S E W + 4 diagonals
    private static final int[][] DIRS = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
    };

    private AStarPathfinder() {}

    public static List<class_243> findPath(class_1937 level, class_243 startVec, class_243 goalVec) {
        class_2338 start = feetBlock(startVec);
        class_2338 goal  = feetBlock(goalVec);

        // When start and goal share a cell, the path is that one cell centre and no search runs.
        if (start.equals(goal)) return List.of(center(goal));

        PriorityQueue<Node> open = new PriorityQueue<>(Comparator.comparingDouble(n -> n.f));
        Map<class_2338, Double> best = new HashMap<>();

        Node startNode = new Node(start, null, 0, heuristic(start, goal));
        open.add(startNode);
        best.put(start, 0.0);

        int explored = 0;
        Node closest = startNode;

        while (!open.isEmpty() && explored < MAX_NODES) {
            Node cur = open.poll();
            explored++;

            // Tracks the lowest-heuristic node for the partial-path fallback. Acceptance uses h <
            // 1.5, so a diagonal neighbour of the goal (1.414) is accepted, but a cell two steps
            // away or one step plus one level away (2.0) is not.
            if (cur.h < closest.h) closest = cur;

            // Close enough to goal — accept
            if (cur.h < 1.5) return buildPath(cur);

            // The queue has no decrease-key, so a cell can be queued several times. Copies whose g
            // is worse than the best recorded cost are stale and skipped; 1e-9 absorbs rounding.
            if (cur.g > best.getOrDefault(cur.pos, Double.MAX_VALUE) + 1e-9) continue;

            expandNode(level, open, best, cur, goal);
        }

        // Null only when no polled node ever beat the start's heuristic; otherwise the best
        // partial route is returned.
        return closest != startNode ? buildPath(closest) : null;
    }

    // -------------------------------------------------------------------------
    // Node expansion
    // -------------------------------------------------------------------------

    private static void expandNode(class_1937 level, PriorityQueue<Node> open,
                                   Map<class_2338, Double> best, Node cur, class_2338 goal) {
        for (int i = 0; i < DIRS.length; i++) {
            int dx = DIRS[i][0], dz = DIRS[i][1];
            // Relies on DIRS listing the four cardinal directions first; reordering DIRS breaks
            // this flag.
            boolean diagonal = i >= 4;
            double baseCost = diagonal ? COST_DIAGONAL : COST_CARDINAL;

            // Standard same-level step
            class_2338 walkDst = cur.pos.method_10069(dx, 0, dz);
            // A plain cardinal walk costs 1.0 and a diagonal 1.414, plus any hazard penalty at the
            // destination.
            if (canWalk(level, cur.pos, walkDst, diagonal)) {
                offer(open, best, cur, walkDst,
                        baseCost + extraMovementCost(level, walkDst), goal);
            }

            // One-block step up
            class_2338 jumpDst = cur.pos.method_10069(dx, 1, dz);
            // Step-up example: cardinal 1.0 + 1.5 = 2.5, diagonal 1.414 + 1.5 = 2.914.
            if (canJump(level, cur.pos, jumpDst, diagonal)) {
                offer(open, best, cur, jumpDst,
                        baseCost + COST_JUMP + extraMovementCost(level, jumpDst), goal);
            }

            // Falls of 1..3 blocks, then gap jumps of 2..4 horizontal blocks with optional 1 down
            class_2338 stepInto = cur.pos.method_10069(dx, 0, dz);
            // Falls and gap jumps need the entry cell and the one above it passable.
            // The walk and jump edges earlier in the loop are offered regardless of this test.
            if (passable(level, stepInto) && passable(level, stepInto.method_10084())) {
                if (diagonal) {
                    class_2338 ca = cur.pos.method_10069(dx, 0, 0);
                    class_2338 cb = cur.pos.method_10069(0, 0, dz);
                    // At least one corner cell must be passable. The continue skips only the fall
                    // and gap-jump checks for this direction.
                    if (!passable(level, ca) && !passable(level, cb)) continue;
                }
                // Only the first floored landing within MAX_FALL is offered. A 3-block cardinal
                // drop costs 1.0 + 0.5 * 3 = 2.5.
                for (int drop = 1; drop <= MAX_FALL; drop++) {
                    class_2338 fallDst = cur.pos.method_10069(dx, -drop, dz);
                    // A blocked cell ends the scan, so deeper cells are never reached through it.
                    if (!passable(level, fallDst)) break;
                    if (walkable(level, fallDst)) {
                        offer(open, best, cur, fallDst,
                                baseCost + 0.5 * drop + extraMovementCost(level, fallDst), goal);
                        break;
                    }
                }
                if (!diagonal) {
                    // Every distance and both levels are tried. A dist-3 jump costs 1.0 * 3 + 2.0
                    // = 5.0 before penalties, and offer keeps the cheapest edge to each cell.
                    for (int dist = 2; dist <= 4; dist++) {
                        for (int dy = 0; dy >= -1; dy--) {
                            if (canGapJump(level, cur.pos, dx, dz, dist, dy)) {
                                class_2338 gapDst = cur.pos.method_10069(dx * dist, dy, dz * dist);
                                offer(open, best, cur, gapDst,
                                        COST_CARDINAL * dist + COST_GAP_JUMP
                                                + extraMovementCost(level, gapDst), goal);
                            }
                        }
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Movement validators
    // -------------------------------------------------------------------------

    private static boolean canWalk(class_1937 level, class_2338 from, class_2338 to, boolean diagonal) {
        if (!walkable(level, to)) return false;
        if (diagonal) {
            class_2338 ca = from.method_10069(to.method_10263() - from.method_10263(), 0, 0);
            class_2338 cb = from.method_10069(0, 0, to.method_10260() - from.method_10260());
            if (!passable(level, ca) && !passable(level, cb)) return false;
        }
        return true;
    }

    /**
     * Needs both launch cells passable, every crossed cell passable with no floor under it, and a
     * walkable landing. Requiring no floor leaves ordinary ground to the walk and fall edges.
     */
    private static boolean canGapJump(class_1937 level, class_2338 from, int dx, int dz, int dist, int dy) {
        if (!passable(level, from.method_10084())) return false;
        if (!passable(level, from.method_10086(2))) return false;
        for (int step = 1; step < dist; step++) {
            class_2338 mid = from.method_10069(dx * step, dy, dz * step);
            class_2338 midGround = from.method_10069(dx * step, dy - 1, dz * step);
            if (!passable(level, mid)) return false;
            if (!passable(level, mid.method_10084())) return false;
            // The cells being jumped over must have no floor
            if (!level.method_8320(midGround).method_26220(level, midGround).method_1110()) return false;
        }
        return walkable(level, from.method_10069(dx * dist, dy, dz * dist));
    }

    /**
     * Diagonal step-ups use the same corner rule as canWalk: one passable corner is enough.
     */
    private static boolean canJump(class_1937 level, class_2338 from, class_2338 to, boolean diagonal) {
        // Need clear blocks above current position and space above destination
        if (!passable(level, from.method_10084())) return false;
        if (!passable(level, from.method_10086(2))) return false;
        if (!walkable(level, to)) return false;
        if (!passable(level, to.method_10084())) return false;
        if (diagonal) {
            class_2338 ca = from.method_10069(to.method_10263() - from.method_10263(), 0, 0);
            class_2338 cb = from.method_10069(0, 0, to.method_10260() - from.method_10260());
            if (!passable(level, ca) && !passable(level, cb)) return false;
        }
        return true;
    }

    /** Extra path cost for powder snow and cobweb entrapment. */
    private static double extraMovementCost(class_1937 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // Only the first match counts, so penalties never add up. Powder snow is checked in the
        // cell and again in the cell below.
        if (state.method_27852(class_2246.field_27879)) return COST_POWDER_SNOW;
        if (state.method_27852(class_2246.field_10343)) return COST_COBWEB;
        if (level.method_8320(pos.method_10074()).method_27852(class_2246.field_27879)) return COST_POWDER_SNOW;
        return 0.0;
    }

    /** True for blocks that should never be in the walkable path. */
    public static boolean isDangerous(class_1937 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (state.method_27852(class_2246.field_10164)) return true;
        if (state.method_27852(class_2246.field_10036)) return true;
        if (state.method_27852(class_2246.field_22089)) return true;
        if (state.method_27852(class_2246.field_10029)) return true;
        if (state.method_27852(class_2246.field_10092)) return true;
        if (state.method_27852(class_2246.field_10606)) return true;
        if (state.method_27852(class_2246.field_16999)) return true;
        // Any lava fluid
        if (level.method_8316(pos).method_15767(class_3486.field_15518)) return true;
        return false;
    }

    private static boolean passable(class_1937 level, class_2338 pos) {
        // Dangerous cells are rejected even without collision, so no path passes through them.
        if (isDangerous(level, pos)) return false;
        return level.method_8320(pos).method_26220(level, pos).method_1110();
    }

    /**
     * Requires a floor below that is not dangerous, and both the cell and the one above it
     * passable.
     */
    private static boolean walkable(class_1937 level, class_2338 pos) {
        class_2338 below = pos.method_10074();
        if (level.method_8320(below).method_26220(level, below).method_1110()) return false;
        if (!passable(level, pos)) return false;
        if (!passable(level, pos.method_10084())) return false;
        if (isDangerous(level, below)) return false;
        return true;
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private static void offer(PriorityQueue<Node> open, Map<class_2338, Double> best,
                               Node parent, class_2338 pos, double edgeCost, class_2338 goal) {
        double ng = parent.g + edgeCost;
        // Ties are rejected, so the first route that reaches a cell at a given cost is kept.
        if (ng >= best.getOrDefault(pos, Double.MAX_VALUE)) return;
        best.put(pos, ng);
        open.add(new Node(pos, parent, ng, heuristic(pos, goal)));
    }

    private static double heuristic(class_2338 a, class_2338 b) {
        // Octile distance on the horizontal plane plus vertical distance
        double dx = Math.abs(a.method_10263() - b.method_10263());
        double dy = Math.abs(a.method_10264() - b.method_10264());
        double dz = Math.abs(a.method_10260() - b.method_10260());
        // Example: dx=3, dz=1, dy=2 gives 3 + 0.414 * 1 + 2 = 5.414.
        double horiz = Math.max(dx, dz) + (COST_DIAGONAL - COST_CARDINAL) * Math.min(dx, dz);
        return horiz + dy;
    }

    private static List<class_243> buildPath(Node node) {
        // Parent links run from the end back to the start, so addFirst yields start-to-end order.
        LinkedList<class_243> raw = new LinkedList<>();
        while (node != null) {
            raw.addFirst(center(node.pos));
            node = node.parent;
        }
        return smooth(raw);
    }

    /**
     * Remove waypoints that lie in an almost-straight line from their neighbours.
     * This gets rid of the zigzag staircase artifacts of grid A*.
     */
    private static List<class_243> smooth(List<class_243> raw) {
        // Two points or fewer are returned unchanged in a new list.
        if (raw.size() <= 2) return new ArrayList<>(raw);
        List<class_243> out = new ArrayList<>();
        out.add(raw.get(0));
        for (int i = 1; i < raw.size() - 1; i++) {
            // The leg in runs from the last kept waypoint and the leg out on to the next raw point,
            // so a run of collinear points collapses to its ends and each turn keeps its corner.
            class_243 prev = out.get(out.size() - 1);
            class_243 cur  = raw.get(i);
            class_243 next = raw.get(i + 1);
            // Cosine of the angle between the direction vectors — 1 means collinear
            double dx1 = cur.field_1352 - prev.field_1352, dy1 = cur.field_1351 - prev.field_1351, dz1 = cur.field_1350 - prev.field_1350;
            double dx2 = next.field_1352 - cur.field_1352, dy2 = next.field_1351 - cur.field_1351, dz2 = next.field_1350 - cur.field_1350;
            double len1 = Math.sqrt(dx1*dx1+dy1*dy1+dz1*dz1);
            double len2 = Math.sqrt(dx2*dx2+dy2*dy2+dz2*dz2);
            // A zero-length leg would divide by zero, so that point is kept.
            if (len1 < 1e-6 || len2 < 1e-6) { out.add(cur); continue; }
            double dot = (dx1*dx2+dy1*dy2+dz1*dz2) / (len1*len2);
            // 0.999 allows about 2.6 degrees of bend. For x = 0.5, 1.5, 2.5 at the same y and z
            // the value is 1.0, so the middle point is dropped.
            if (dot > 0.999) continue; // nearly straight — skip this waypoint
            out.add(cur);
        }
        // The first and last waypoints are always kept.
        out.add(raw.get(raw.size() - 1));
        return out;
    }

    private static class_243 center(class_2338 pos) {
        // Horizontal centre of the cell, with y left at its base.
        return new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    private static class_2338 feetBlock(class_243 pos) {
        return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /**
     * Immutable search node; f is fixed at construction, so its priority never changes while
     * queued.
     */
    private static final class Node {
        final class_2338 pos;
        final Node parent;
        final double g;
        final double h;
        final double f;

        Node(class_2338 pos, Node parent, double g, double h) {
            this.pos = pos;
            this.parent = parent;
            this.g = g;
            this.h = h;
            this.f = g + h;
        }
    }
}
