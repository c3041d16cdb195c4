// Stand-in for Minecraft's Item (class_1792): an id and the plain numbers the stand-in's rules read (attack
// damage and speed, armour, use time, food, a throw). Items with more to do override use, useOnBlock or finishUsing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class class_1792 {
    private static final Map<String, class_1792> BY_ID = new HashMap<>();
    public final String id;
    public double attackDamage = 1, attackSpeed = 4;   // hit points, swings per second
    public int armor, maxCount = 64, useTicks;
    public boolean axe;
    public class_4174 food;
    private double throwSpeed;               // blocks/tick
    private Consumer<class_3857> landing;    // what a thrown item does where it lands

    public class_1792(String id) { this.id = id; BY_ID.put(id, this); }

    /** The item with this id (with or without "minecraft:"), or null. */
    public static class_1792 byId(String id) { class_1792 air = class_1802.field_8162; // loads the item list first
        return BY_ID.get(id.replace("minecraft:", "")); }

    class_1792 weapon(double damage, double speed) { attackDamage = damage; attackSpeed = speed; maxCount = 1; return this; }
    class_1792 use(int ticks) { useTicks = ticks; maxCount = 1; return this; }
    class_1792 food(int nutrition, float saturation, boolean always) { food = new class_4174(nutrition, saturation, always); useTicks = 32; return this; }
    class_1792 thrown(double speed, Consumer<class_3857> landing) { throwSpeed = speed; this.landing = landing; return this; }

    public int method_7881(class_1799 stack, class_1309 user) { return useTicks; }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (landing != null) {
            class_1799 s = user.method_5998(hand);
            world.method_8649(new class_3857(user, s.method_7972(), throwSpeed, landing));
            class_1937.log(user + " threw " + id);
            s.method_7934(1);
            return class_1269.field_5812;
        }
        if (useTicks == 0 || food != null && !food.comp_2493() && user.method_7344().method_7586() >= 20) return class_1269.field_5811;
        user.method_6019(hand);
        return class_1269.field_5812;
    }

    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }

    public void method_7852(class_1937 world, class_1309 user, class_1799 stack, int remaining) {}

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (food != null && user instanceof class_1657 p) {
            p.method_7344().method_7585(food.comp_2491(), food.comp_2492());
            stack.method_7934(1);
            class_1937.log(user + " ate " + id + ", food " + p.method_7344().method_7586());
        }
        return stack;
    }

    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remaining) { return false; }

    @Override public String toString() { return id; }
}
