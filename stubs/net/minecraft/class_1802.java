// Stand-in for Minecraft's Items (class_1802): the items the project and the host console name, with the plain
// numbers the stand-in's rules read.
package net.minecraft;

/**
 * Items here hold only ids and a few numbers, with no durability, stack limit or armour toughness,
 * unlike the game's items.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8091 = new class_1792("wooden_sword").weapon(4, 1.6);
    public static final class_1792 field_8528 = new class_1792("stone_sword").weapon(5, 1.6);
    public static final class_1792 field_8845 = new class_1792("golden_sword").weapon(4, 1.6);
    public static final class_1792 field_8371 = new class_1792("iron_sword").weapon(6, 1.6);
    public static final class_1792 field_8802 = new class_1792("diamond_sword").weapon(7, 1.6);
    public static final class_1792 field_22022 = new class_1792("netherite_sword").weapon(8, 1.6);
    public static final class_1792 field_8406 = new class_1792("wooden_axe").weapon(7, 0.8).axe();
    public static final class_1792 field_8062 = new class_1792("stone_axe").weapon(9, 0.8).axe();
    public static final class_1792 field_8825 = new class_1792("golden_axe").weapon(7, 1.0).axe();
    public static final class_1792 field_8475 = new class_1792("iron_axe").weapon(9, 0.9).axe();
    public static final class_1792 field_8556 = new class_1792("diamond_axe").weapon(9, 1.0).axe();
    public static final class_1792 field_22025 = new class_1792("netherite_axe").weapon(10, 1.0).axe();
    public static final class_1792 field_8102 = new class_1753("bow");
    public static final class_1792 field_8399 = new class_1764("crossbow");
    public static final class_1792 field_8107 = new class_1792("arrow");
    public static final class_1792 field_8267 = new class_1792("leather_helmet").armor(1);
    public static final class_1792 field_8577 = new class_1792("leather_chestplate").armor(3);
    public static final class_1792 field_8570 = new class_1792("leather_leggings").armor(2);
    public static final class_1792 field_8370 = new class_1792("leather_boots").armor(1);
    public static final class_1792 field_8283 = new class_1792("chainmail_helmet").armor(2);
    public static final class_1792 field_8873 = new class_1792("chainmail_chestplate").armor(5);
    public static final class_1792 field_8218 = new class_1792("chainmail_leggings").armor(4);
    public static final class_1792 field_8313 = new class_1792("chainmail_boots").armor(1);
    public static final class_1792 field_8862 = new class_1792("golden_helmet").armor(2);
    public static final class_1792 field_8678 = new class_1792("golden_chestplate").armor(5);
    public static final class_1792 field_8416 = new class_1792("golden_leggings").armor(3);
    public static final class_1792 field_8753 = new class_1792("golden_boots").armor(1);
    public static final class_1792 field_8743 = new class_1792("iron_helmet").armor(2);
    public static final class_1792 field_8523 = new class_1792("iron_chestplate").armor(6);
    public static final class_1792 field_8396 = new class_1792("iron_leggings").armor(5);
    public static final class_1792 field_8660 = new class_1792("iron_boots").armor(2);
    public static final class_1792 field_8805 = new class_1792("diamond_helmet").armor(3);
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate").armor(8);
    public static final class_1792 field_8348 = new class_1792("diamond_leggings").armor(6);
    public static final class_1792 field_8285 = new class_1792("diamond_boots").armor(3);
    public static final class_1792 field_22027 = new class_1792("netherite_helmet").armor(3);
    public static final class_1792 field_22028 = new class_1792("netherite_chestplate").armor(8);
    public static final class_1792 field_22029 = new class_1792("netherite_leggings").armor(6);
    public static final class_1792 field_22030 = new class_1792("netherite_boots").armor(3);
    public static final class_1792 field_8255 = new class_1792("shield").use(72000);
    public static final class_1792 field_8288 = new class_1792("totem_of_undying").use(0);
    public static final class_1792 field_8301 = new class_1774("end_crystal");
    public static final class_1792 field_8281 = new class_1747("obsidian", class_2246.field_10540);
    public static final class_1792 field_23141 = new class_1747("respawn_anchor", class_2246.field_23152);
    /**
     * Glowstone, TNT and the player head place their blocks in the game; here they are plain
     * items.
     */
    public static final class_1792 field_8801 = new class_1792("glowstone");
    public static final class_1792 field_8574 = new class_1792("potion") {
        @Override public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
            class_1844 contents = stack.method_58694(class_9334.field_49651);
            if (contents != null) contents.method_62839(user);
            // No glass bottle comes back, as it does in survival in the game.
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
    public static final class_1792 field_49814 = new class_9362();
    /**
     * No cooldown is set here, and the item is spent in creative too; the game waits ten ticks
     * after a wind charge and twenty after a pearl.
     */
    public static final class_1792 field_49098 = new class_1792("wind_charge").thrown((p, s) -> new class_8956(p));
    public static final class_1792 field_8634 = new class_1792("ender_pearl").thrown((p, s) -> new class_1684(p));
    // A rocket only boosts a gliding player; on the ground nothing happens here.
    public static final class_1792 field_8639 = new class_1792("firework_rocket").thrown((p, s) -> p.method_6128() ? new class_1671(p) : null);
    public static final class_1792 field_8833 = new class_1792("elytra");
    public static final class_1792 field_63390 = new class_1792("netherite_spear");
    public static final class_1792 field_8786 = new class_1747("cobweb", class_2246.field_10343);
    public static final class_1792 field_8129 = new class_1747("rail", class_2246.field_10167);
    public static final class_1792 field_8069 = new class_1808("tnt_minecart");
    public static final class_1792 field_8884 = new class_1786("flint_and_steel");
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
    public static final class_1792 field_8436 = new class_1792("splash_potion").thrown((p, s) -> new class_3857(p, s, e -> {
        class_1844 contents = e.stack.method_58694(class_9334.field_49651);
        // Each living entity in the box gets the full effect; the game scales it down with
        // distance and skips those more than four blocks away.
        for (class_1309 l : e.method_37908().method_8390(class_1309.class, e.method_5829().method_1014(4), l -> contents != null)) contents.method_62839(l);
    }));
    // About 7 experience points, each mending two durability points of the thrower's worn gear enchanted with Mending.
    public static final class_1792 field_8287 = new class_1792("experience_bottle").thrown((p, s) -> new class_3857(p, s, e -> {
        // A fixed 14 points mend armour and offhand in slot order; the game's bottle drops three
        // to eleven experience, and Mending picks an item at random.
        int repair = 14;
        for (int i = 36; i < 41; i++) {
            class_1799 worn = e.owner.method_31548().method_5438(i);
            if (!worn.method_58657().method_57534().contains(new class_6880(class_1893.field_9101))) continue;
            int r = Math.min(repair, worn.method_7919());
            worn.method_7974(worn.method_7919() - r);
            repair -= r;
        }
        class_1937.log(e.owner + " mended " + (14 - repair) + " durability of worn gear");
    }));
}
