// Stand-in for Minecraft's DataComponentTypes (class_9334): the item stack components the project uses.
package net.minecraft;

/**
 * Only eight component types exist here; the game's DataComponentTypes registers many more.
 */
public final class class_9334 {
    public static final class_9331<class_9296> field_49617 = new class_9331<>("profile");
    public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
    public static final class_9331<class_9290> field_49632 = new class_9331<>("lore");
    public static final class_9331<class_4174> field_50075 = new class_9331<>("food");
    public static final class_9331<class_9304> field_49633 = new class_9331<>("enchantments");
    public static final class_9331<class_9278> field_49649 = new class_9331<>("charged_projectiles");
    public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");
    public static final class_9331<Integer> field_49629 = new class_9331<>("damage");
}
