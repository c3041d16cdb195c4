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
    public static final class_1792 field_8301 = new class_1774("end_crystal");
    public static final class_1792 field_8281 = new class_1747("obsidian", class_2246.field_10540);
    public static final class_1792 field_23141 = new class_1747("respawn_anchor", class_2246.field_23152);
    public static final class_1792 field_8801 = new class_1792("glowstone");
    public static final class_1792 field_8574 = new class_1792("potion").use(32);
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
    public static final class_1792 field_8786 = new class_1747("cobweb", class_2246.field_10343);
    public static final class_1792 field_8129 = new class_1747("rail", class_2246.field_10167);
    public static final class_1792 field_8069 = new class_1808("tnt_minecart");
    public static final class_1792 field_8102 = new class_1753("bow");
    public static final class_1792 field_8399 = new class_1764("crossbow");
    public static final class_1792 field_8107 = new class_1792("arrow");
    public static final class_1792 field_8884 = new class_1786("flint_and_steel");
}
