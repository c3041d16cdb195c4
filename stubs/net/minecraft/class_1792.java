// Stand-in for Minecraft's Item (class_1792): an id and the plain numbers the stand-in's rules read (attack
// damage and speed, armour, use time, food, a throw). Items with more to do override use, useOnBlock or finishUsing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class class_1792 {
    private static final Map<String, class_1792> BY_ID = new HashMap<>();
    public final String id;
    public double attackDamage = 1, attackSpeed = 4;   // hit points, swings per second
    public int armor, useTicks;
    public boolean axe;
    public class_4174 food;
    private BiFunction<class_1657, class_1799, class_1297> thrown;

    public class_1792(String id) { this.id = id; BY_ID.put(id, this); }

    /** The item with this id (with or without "minecraft:"), or null. */
    public static class_1792 byId(String id) { class_1792 air = class_1802.field_8162; // loads the item list first
        return BY_ID.get(id.replace("minecraft:", "")); }

    class_1792 weapon(double damage, double speed) { attackDamage = damage; attackSpeed = speed; return this; }
    class_1792 use(int ticks) { useTicks = ticks; return this; }
    class_1792 armor(int points) { armor = points; return this; }
    class_1792 axe() { axe = true; return this; }
    class_1792 food(int nutrition, float saturation, boolean always) { food = new class_4174(nutrition, saturation, always); useTicks = 32; return this; }
    /** Stand-in only: using the item spends one and sends off the entity {@code make} builds from the thrower and
     *  the stack; without one the use passes. */
    class_1792 thrown(BiFunction<class_1657, class_1799, class_1297> make) { thrown = make; return this; }

    public int method_7881(class_1799 stack, class_1309 user) { return useTicks; }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1297 sent = thrown == null ? null : thrown.apply(user, user.method_5998(hand).method_7972());
        if (sent != null) {
            world.method_8649(sent);
            user.method_5998(hand).method_7934(1);
            class_1937.log(user + " used " + id);
            return class_1269.field_5812;
        }
        if (useTicks == 0 || food != null && !food.comp_2493() && user.method_7344().method_7586() >= 20) return class_1269.field_5811;
        user.method_6019(hand);
        return class_1269.field_5812;
    }

    /** Extra damage a hit with this item deals; only the mace has any here. */
    public float method_58403(class_1297 target, float baseDamage, class_1282 source) { return 0; }

    /** After a hit with this item has done damage. */
    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {}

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
