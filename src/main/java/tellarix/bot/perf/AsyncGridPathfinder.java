/*
 * Plans a walking route using only the cell codes of a BlockGridSnapshot, with no access to the
 * level. findPath turns the stored start and goal into block positions and keeps the goal inside
 * the box. It then runs an A* search capped at MAX_NODES polls, where each node tries eight
 * horizontal directions as a level step, a one-block step up or a fall of up to three blocks.
 * canWalk, canStepUp and passable turn cell codes into yes or no answers. offer records each
 * cheaper cost in the shared best map before queueing a node, and the result lists block centres
 * from start to end, or null.
 */
package tellarix.bot.perf;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * A* over a tiny precomputed grid (no world access). Safe to run off-thread.
 */
public final class AsyncGridPathfinder {

    /**
     * Cap on nodes polled from the open queue in one search; once reached, the search stops and
     * falls back to the closest node found.
     */
    private static final int MAX_NODES = 1_200;

    private AsyncGridPathfinder() {}

    public static List<class_243> findPath(BlockGridSnapshot grid) {
        class_2338 start = grid.feetBlock(new class_243(grid.startX, grid.startY, grid.startZ));
        class_2338 goal  = grid.feetBlock(new class_243(grid.goalX, grid.goalY, grid.goalZ));
        // The box spans 10 blocks each way horizontally and 4 below and above the bot's feet. A
        // farther goal is clamped into it, so the closest-node fallback gives a partial route
        // toward it and the next plan continues from there.
        goal = new class_2338(clamp(goal.method_10263(), grid.originX, grid.sizeX), clamp(goal.method_10264(), grid.originY, grid.sizeY),
                clamp(goal.method_10260(), grid.originZ, grid.sizeZ));
        if (!grid.inBounds(start.method_10263(), start.method_10264(), start.method_10260())
                || !grid.inBounds(goal.method_10263(), goal.method_10264(), goal.method_10260())) return null;
        // Start and goal in the same block give a one-point route at that block's centre.
        if (start.equals(goal)) return List.of(center(goal));

        PriorityQueue<Node> open = new PriorityQueue<>(Comparator.comparingDouble(n -> n.f));
        Map<class_2338, Double> best = new HashMap<>();
        Node startNode = new Node(start, null, 0, heuristic(start, goal));
        open.add(startNode);
        best.put(start, 0.0);

        int explored = 0;
        Node closest = startNode;

        // The first four offsets are cardinal and the last four diagonal, which is what diag = i
        // >= 4 relies on.
        int[] dx = {1,-1,0,0,1,1,-1,-1};
        int[] dz = {0,0,1,-1,1,-1,1,-1};

        while (!open.isEmpty() && explored < MAX_NODES) {
            Node cur = open.poll();
            explored++;
            // closest keeps the polled node with the smallest heuristic, used as the fallback
            // route when the queue empties or the cap is hit.
            if (cur.h < closest.h) closest = cur;
            // A heuristic under 1.5 ends the search: that holds one horizontal step away, diagonal
            // included (h = 1.414), or one block straight above or below (h = 1), but not a step
            // up plus sideways (h = 2).
            if (cur.h < 1.5) return buildPath(cur);
            // offer queues duplicates instead of updating entries, so a polled node whose g is
            // above the best recorded cost for its position is a stale copy and is skipped.
            if (cur.g > best.getOrDefault(cur.pos, Double.MAX_VALUE) + 1e-9) continue;

            for (int i = 0; i < 8; i++) {
                boolean diag = i >= 4;
                class_2338 next = cur.pos.method_10069(dx[i], 0, dz[i]);
                // atWorld answers SOLID outside the box, so neighbours past the edge count as
                // blocked.
                byte nextCell = grid.atWorld(next.method_10263(), next.method_10264(), next.method_10260());
                // The same-level step, a step up (whose same-level cell is solid) and a fall (whose
                // same-level cell has no floor) are each tried on their own.
                if (nextCell != BlockGridSnapshot.DANGER) {
                    // A DANGER neighbour rules out all three moves in this direction; a level step
                    // costs 1.0 cardinal or 1.414 diagonal.
                    if (canWalk(grid, cur.pos, next, diag)) offer(open, best, cur, next, diag ? 1.414 : 1.0, goal);
                    // step up
                    class_2338 jump = cur.pos.method_10069(dx[i], 1, dz[i]);
                    // A step up adds 1.5, so a diagonal step up costs 2.914.
                    if (canStepUp(grid, cur.pos, jump, diag)) {
                        offer(open, best, cur, jump, (diag ? 1.414 : 1.0) + 1.5, goal);
                    }
                    // fall
                    for (int drop = 1; nextCell == BlockGridSnapshot.AIR && drop <= 3; drop++) {
                        class_2338 fall = cur.pos.method_10069(dx[i], -drop, dz[i]);
                        if (!grid.inBounds(fall.method_10263(), fall.method_10264(), fall.method_10260())) break;
                        // The fall only starts when the neighbour cell is AIR. Each lower AIR cell
                        // lets the drop go on, the first WALKABLE one is offered at base cost plus
                        // 0.5 per block, and any other code or leaving the box stops it; a
                        // diagonal fall of 2 costs 1.414 + 1.0 = 2.414.
                        if (grid.atWorld(fall.method_10263(), fall.method_10264(), fall.method_10260()) == BlockGridSnapshot.AIR
                                || grid.atWorld(fall.method_10263(), fall.method_10264(), fall.method_10260()) == BlockGridSnapshot.WALKABLE) {
                            if (grid.atWorld(fall.method_10263(), fall.method_10264(), fall.method_10260()) == BlockGridSnapshot.WALKABLE) {
                                offer(open, best, cur, fall, (diag ? 1.414 : 1.0) + 0.5 * drop, goal);
                                break;
                            }
                        } else break;
                    }
                }
            }
        }
        // Returns the route to the node nearest the goal by heuristic, or null when no polled node
        // got nearer than the start.
        return closest != startNode ? buildPath(closest) : null;
    }

    /**
     * The target must be WALKABLE. A diagonal step also needs at least one of the two cardinal
     * corner cells at the starting level to be AIR or WALKABLE, so it cannot squeeze between two
     * blocked corners.
     */
    private static boolean canWalk(BlockGridSnapshot g, class_2338 from, class_2338 to, boolean diag) {
        if (g.atWorld(to.method_10263(), to.method_10264(), to.method_10260()) != BlockGridSnapshot.WALKABLE) return false;
        if (diag) {
            class_2338 a = from.method_10069(to.method_10263() - from.method_10263(), 0, 0);
            class_2338 b = from.method_10069(0, 0, to.method_10260() - from.method_10260());
            boolean aOk = g.atWorld(a.method_10263(), a.method_10264(), a.method_10260()) == BlockGridSnapshot.WALKABLE
                    || g.atWorld(a.method_10263(), a.method_10264(), a.method_10260()) == BlockGridSnapshot.AIR;
            boolean bOk = g.atWorld(b.method_10263(), b.method_10264(), b.method_10260()) == BlockGridSnapshot.WALKABLE
                    || g.atWorld(b.method_10263(), b.method_10264(), b.method_10260()) == BlockGridSnapshot.AIR;
            if (!aOk && !bOk) return false;
        }
        return true;
    }

    /**
     * Needs the two cells above the current feet cell to be inside the box and open, then the
     * raised target must pass canWalk.
     */
    private static boolean canStepUp(BlockGridSnapshot g, class_2338 from, class_2338 to, boolean diag) {
        if (!passable(g, from.method_10084()) || !passable(g, from.method_10086(2))) return false;
        return canWalk(g, from, to, diag);
    }

    /**
     * Keeps v within origin..origin+size-1; with origin 90 and size 21, 130 becomes 110 and 85
     * becomes 90.
     */
    private static int clamp(int v, int origin, int size) { return Math.max(origin, Math.min(origin + size - 1, v)); }

    /**
     * Cells outside the box count as closed; inside, only AIR and WALKABLE are open, so SOLID and
     * DANGER both block.
     */
    private static boolean passable(BlockGridSnapshot g, class_2338 p) {
        if (!g.inBounds(p.method_10263(), p.method_10264(), p.method_10260())) return false;
        byte c = g.atWorld(p.method_10263(), p.method_10264(), p.method_10260());
        return c == BlockGridSnapshot.AIR || c == BlockGridSnapshot.WALKABLE;
    }

    /**
     * Queues pos only when the new cost beats the recorded one; an equal cost is dropped, so the
     * first route found at that cost is kept.
     */
    private static void offer(PriorityQueue<Node> open, Map<class_2338, Double> best,
                               Node parent, class_2338 pos, double cost, class_2338 goal) {
        double ng = parent.g + cost;
        if (ng >= best.getOrDefault(pos, Double.MAX_VALUE)) return;
        best.put(pos, ng);
        open.add(new Node(pos, parent, ng, heuristic(pos, goal)));
    }

    /**
     * Octile distance on the horizontal plane plus the vertical gap; dx 3, dz 1, dy 2 gives 3 +
     * 0.414 + 2 = 5.414.
     */
    private static double heuristic(class_2338 a, class_2338 b) {
        double dx = Math.abs(a.method_10263() - b.method_10263());
        double dy = Math.abs(a.method_10264() - b.method_10264());
        double dz = Math.abs(a.method_10260() - b.method_10260());
        return Math.max(dx, dz) + 0.414 * Math.min(dx, dz) + dy;
    }

    /**
     * Follows parent links back to the start and adds each cell at the front, so the list runs
     * start to end with one waypoint per node.
     */
    private static List<class_243> buildPath(Node node) {
        LinkedList<class_243> raw = new LinkedList<>();
        while (node != null) {
            raw.addFirst(center(node.pos));
            node = node.parent;
        }
        return raw;
    }

    /**
     * Horizontal middle of the block at its floor height.
     */
    private static class_243 center(class_2338 pos) {
        return new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }

    /**
     * f = g + h is fixed at construction and orders the open queue; parent links form the route.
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
