// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts are never capped, and damage is stored as given, while the game clamps it between zero
 * and the item's maximum; of an item's default components, only food is read here.
 */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }
    public boolean method_31574(class_1792 i) { return method_7909() == i; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int c) { count = c; }
    public void method_7934(int n) { count -= n; }
    public void method_7933(int n) { count += n; }
    public int method_7919() { Integer d = method_58694(class_9334.field_49629); return d == null ? 0 : d; }
    public void method_7974(int damage) { method_57379(class_9334.field_49629, damage); }
    public boolean method_7986() { return method_7919() > 0; }

    public class_1799 method_7972() {
        class_1799 c = new class_1799(item, count);
        c.components.putAll(components);
        return c;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) {
        if (method_7960()) return null;   // an emptied stack keeps no components, as in the game
        if (components.containsKey(type)) return (T) components.get(type);
        return type == class_9334.field_50075 ? (T) method_7909().food : null;
    }

    public class_9304 method_58657() { class_9304 e = method_58694(class_9334.field_49633); return e != null ? e : class_9304.field_49385; }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }

    @Override public String toString() { return method_7960() ? "empty" : method_7947() + " " + item.id; }
}
