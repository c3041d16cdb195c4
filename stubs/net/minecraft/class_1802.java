// Stand-in for Minecraft's Items (class_1802): the items the project and the host console name, with the plain
// numbers the stand-in's rules read.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8091 = new class_1792("wooden_sword").weapon(4, 1.6);
    public static final class_1792 field_8528 = new class_1792("stone_sword").weapon(5, 1.6);
    public static final class_1792 field_8845 = new class_1792("golden_sword").weapon(4, 1.6);
    public static final class_1792 field_8371 = new class_1792("iron_sword").weapon(6, 1.6);
    public static final class_1792 field_8802 = new class_1792("diamond_sword").weapon(7, 1.6);
    public static final class_1792 field_22022 = new class_1792("netherite_sword").weapon(8, 1.6);
    public static final class_1792 field_8255 = new class_1792("shield").use(72000);
    public static final class_1792 field_8288 = new class_1792("totem_of_undying").use(0);
    public static final class_1792 field_8301 = new class_1792("end_crystal");
    public static final class_1792 field_8281 = new class_1792("obsidian");
    public static final class_1792 field_23141 = new class_1792("respawn_anchor");
    public static final class_1792 field_8801 = new class_1792("glowstone");
    public static final class_1792 field_8574 = new class_1792("potion") {
        @Override public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
            class_1844 contents = stack.method_58694(class_9334.field_49651);
            if (contents != null) contents.method_62839(user);
            stack.method_7934(1);
            return stack;
        }
    }.use(32);
    public static final class_1792 field_8575 = new class_1792("player_head");
    public static final class_1792 field_8626 = new class_1792("tnt");
    public static final class_1792 field_8407 = new class_1792("paper");
    public static final class_1792 field_8448 = new class_1792("name_tag");
    public static final class_1792 field_8674 = new class_1792("writable_book");
    public static final class_1792 field_8871 = new class_1792("gray_stained_glass_pane");
    public static final class_1792 field_8879 = new class_1792("red_stained_glass_pane");
    public static final class_1792 field_8581 = new class_1792("lime_stained_glass_pane");
    public static final class_1792 field_8085 = new class_1792("cyan_stained_glass_pane");
    public static final class_1792 field_8703 = new class_1792("yellow_stained_glass_pane");
    public static final class_1792 field_8761 = new class_1792("orange_stained_glass_pane");
    public static final class_1792 field_8176 = new class_1792("cooked_beef").food(8, 12.8f, false);
    // Its Regeneration II would heal 4 points over 5 s; here they come at once.
    public static final class_1792 field_8463 = new class_1792("golden_apple") {
        @Override public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
            user.method_6033(user.method_6032() + 4);
            return super.method_7861(stack, world, user);
        }
    }.food(4, 9.6f, true);
    public static final class_1792 field_8550 = new class_1755("bucket", null);
    public static final class_1792 field_8705 = new class_1755("water_bucket", class_2246.field_10382);
    public static final class_1792 field_8634 = new class_1792("ender_pearl").thrown(1.5, e -> {
        e.owner.method_5814(e.method_23317(), e.method_23318(), e.method_23321());
        class_1937.log(e.owner + " teleported to " + e.method_73189());
    });
    public static final class_1792 field_8436 = new class_1792("splash_potion").thrown(0.5, e -> {
        class_1844 contents = e.stack.method_58694(class_9334.field_49651);
        for (class_1309 l : e.method_37908().method_8390(class_1309.class, e.method_5829().method_1014(4), l -> contents != null)) contents.method_62839(l);
    });
    // About 7 experience points, each mending two durability points of the thrower's worn gear.
    public static final class_1792 field_8287 = new class_1792("experience_bottle").thrown(0.7, e -> {
        int repair = 14;
        for (int i = 36; i < 41; i++) {
            class_1799 s = e.owner.method_31548().method_5438(i);
            int r = Math.min(repair, s.method_7919());
            s.method_7974(s.method_7919() - r);
            repair -= r;
        }
        class_1937.log(e.owner + " mended " + (14 - repair) + " durability of worn gear");
    });
}
