// Stand-in for Minecraft's World (class_1937): blocks over a flat stone floor (top at y=63) and the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_1922 {
    public static final class_5321 field_25179 = new class_5321("overworld");
    public static final class_5321 field_25180 = new class_5321("the_nether");
    private static final int FLOOR_TOP = 63;

    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private class_5321 key = field_25179;

    public class_2680 method_8320(class_2338 pos) {
        class_2680 s = blocks.get(pos);
        if (s != null) return s;
        return (pos.method_10264() <= FLOOR_TOP ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        entities.add(entity);
        return true;
    }

    public class_5321 method_27983() { return key; }

    /** Stand-in only: which dimension this world is. */
    public void setKey(class_5321 key) { this.key = key; }

    public List<? extends class_1657> method_18456() {
        return entities.stream().filter(e -> e instanceof class_1657 && !e.method_31481()).map(e -> (class_1657) e).toList();
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities)
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    /** Stand-in only: one tick of every entity, then the removed ones are dropped. */
    public void tick() {
        for (class_1297 e : new ArrayList<>(entities)) if (!e.method_31481()) e.tick();
        entities.removeIf(class_1297::method_31481);
    }

    /** Stand-in only: an explosion without cover or broken blocks; entities within twice the power take the game's damage. */
    public void explode(String what, class_1297 attacker, class_243 at, float power) {
        log(what + " exploded at " + at);
        double r = power * 2;   // blocks
        for (class_1297 e : new ArrayList<>(entities)) {
            double v = 1 - e.method_73189().method_1022(at) / r;
            if (v > 0 && !e.method_31481()) e.method_64397((class_3218) this, new class_1282(attacker), (float) ((v * v + v) / 2 * 7 * r + 1));
        }
    }

    /** Stand-in only: prints one world event, so a run can be read. */
    public static void log(String line) { System.out.println("[world] " + line); }
}
