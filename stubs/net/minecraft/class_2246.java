// Stand-in for Minecraft's Blocks (class_2246): the blocks the project and the host console name.
package net.minecraft;

/**
 * Only these blocks exist here, each registering its id as it is built, so class_2248.byId gives
 * null for any other Minecraft block id.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", false, null);
    public static final class_2248 field_10340 = new class_2248("stone", true, null);
    public static final class_2248 field_10164 = new class_2248("lava", false, class_3486.field_15518);
    public static final class_2248 field_10036 = new class_2248("fire", false, null);
    public static final class_2248 field_22089 = new class_2248("soul_fire", false, null);
    public static final class_2248 field_10029 = new class_2248("cactus", true, null);
    public static final class_2248 field_10092 = new class_2248("magma_block", true, null);
    public static final class_2248 field_10606 = new class_2248("wither_rose", false, null);
    public static final class_2248 field_16999 = new class_2248("sweet_berry_bush", false, null);
    public static final class_2248 field_10343 = new class_2248("cobweb", false, null);
    public static final class_2248 field_27879 = new class_2248("powder_snow", false, null);
    public static final class_2248 field_10540 = new class_2248("obsidian", true, null);
    public static final class_2248 field_10167 = new class_2248("rail", false, null);
    public static final class_2248 field_23152 = new class_4969("respawn_anchor");
    public static final class_2248 field_10382 = new class_2248("water", false, class_3486.field_15517);
}
