package tellarix.compat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Thin wrappers around vanilla Minecraft calls, so that version-dependent call sites are
 * reached through one file.
 */
public final class McCompat {

    /** The vanilla version this tree compiles against. */
    public static final String MC_VERSION = "1.21.11";

    /**
     * Static helpers only; no instances.
     */
    private McCompat() {}

    // ── Entity ──────────────────────────────────────────────────────────────────────────

    /** The entity's command tags. */
    public static Set<String> tags(Entity entity) {
        // Returns the entity's own set; no copy is made here.
        return entity.getTags();
    }

    // ── Items ───────────────────────────────────────────────────────────────────────────

    /** The stained glass pane {@link Item} for a {@link DyeColor}. */
    public static Item pane(DyeColor colour) {
        // The switch covers all sixteen dye colours, so there is no default. A null colour throws
        // here, unlike in shulkerBox.
        return switch (colour) {
            case WHITE      -> Items.WHITE_STAINED_GLASS_PANE;
            case ORANGE     -> Items.ORANGE_STAINED_GLASS_PANE;
            case MAGENTA    -> Items.MAGENTA_STAINED_GLASS_PANE;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_STAINED_GLASS_PANE;
            case YELLOW     -> Items.YELLOW_STAINED_GLASS_PANE;
            case LIME       -> Items.LIME_STAINED_GLASS_PANE;
            case PINK       -> Items.PINK_STAINED_GLASS_PANE;
            case GRAY       -> Items.GRAY_STAINED_GLASS_PANE;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_STAINED_GLASS_PANE;
            case CYAN       -> Items.CYAN_STAINED_GLASS_PANE;
            case PURPLE     -> Items.PURPLE_STAINED_GLASS_PANE;
            case BLUE       -> Items.BLUE_STAINED_GLASS_PANE;
            case BROWN      -> Items.BROWN_STAINED_GLASS_PANE;
            case GREEN      -> Items.GREEN_STAINED_GLASS_PANE;
            case RED        -> Items.RED_STAINED_GLASS_PANE;
            case BLACK      -> Items.BLACK_STAINED_GLASS_PANE;
        };
    }

    // ── Interaction ─────────────────────────────────────────────────────────────────────

    /** {@code target.interactAt(who, hit, hand)} — offers a right-click at a hit position to an entity. */
    public static InteractionResult interactAt(Entity target, Player who, Vec3 hit, InteractionHand hand) {
        return target.interactAt(who, hit, hand);
    }

    /** {@code who.interactOn(target, hand)} — starts an interaction on an entity from the player's side. */
    public static InteractionResult interactOn(Player who, Entity target, InteractionHand hand, Vec3 hit) {
        return who.interactOn(target, hand);
    }

    // ── Containers ──────────────────────────────────────────────────────────────────────

    /** The non-empty stacks of container contents, copied into a plain {@link List}. */
    public static List<ItemStack> nonEmptyItems(ItemContainerContents box) {
        List<ItemStack> out = new ArrayList<>();
        // Collected into a fresh ArrayList, so the caller gets a mutable list separate from the
        // contents object.
        for (ItemStack stack : box.nonEmptyItemsCopy()) out.add(stack);
        return out;
    }

    // ── Scoreboard ──────────────────────────────────────────────────────────────────────

    /** Sets a team's colour. */
    public static void setTeamColour(PlayerTeam team, ChatFormatting colour) {
        team.setColor(colour);
    }

    /** Whether a team's colour is exactly {@code colour}. */
    public static boolean teamColourIs(PlayerTeam team, ChatFormatting colour) {
        // ChatFormatting is an enum, so == is an exact match.
        return team.getColor() == colour;
    }

    // ── Particles ───────────────────────────────────────────────────────────────────────

    /** An item particle showing the given stack. */
    public static ItemParticleOption itemParticle(ItemStack stack) {
        return new ItemParticleOption(ParticleTypes.ITEM, stack);
    }

    // ── Entity type ─────────────────────────────────────────────────────────────────────

    /** Whether {@code type} is the player entity type. */
    public static boolean isPlayerType(EntityType<?> type) {
        // Entity types are registered singletons, so an identity check is enough.
        return type == EntityType.PLAYER;
    }

    /** Whether {@code type} is in the given tag. */
    public static boolean entityTypeIs(EntityType<?> type, TagKey<EntityType<?>> tag) {
        return type.is(tag);
    }

    /** The lightning bolt {@link EntityType}. */
    public static EntityType<LightningBolt> lightningBolt() {
        return EntityType.LIGHTNING_BOLT;
    }

    // ── Shulker boxes ───────────────────────────────────────────────────────────────────

    /**
     * The shulker box item for a {@link DyeColor}; a {@code null} colour gives the plain
     * {@link Items#SHULKER_BOX}.
     */
    public static Item shulkerBox(DyeColor colour) {
        // Checked before the switch, because switching on a null enum throws NullPointerException.
        if (colour == null) return Items.SHULKER_BOX;
        // The switch covers all sixteen dye colours; any colour not listed would fail to compile
        // rather than fall through.
        return switch (colour) {
            case WHITE      -> Items.WHITE_SHULKER_BOX;
            case ORANGE     -> Items.ORANGE_SHULKER_BOX;
            case MAGENTA    -> Items.MAGENTA_SHULKER_BOX;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_SHULKER_BOX;
            case YELLOW     -> Items.YELLOW_SHULKER_BOX;
            case LIME       -> Items.LIME_SHULKER_BOX;
            case PINK       -> Items.PINK_SHULKER_BOX;
            case GRAY       -> Items.GRAY_SHULKER_BOX;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_SHULKER_BOX;
            case CYAN       -> Items.CYAN_SHULKER_BOX;
            case PURPLE     -> Items.PURPLE_SHULKER_BOX;
            case BLUE       -> Items.BLUE_SHULKER_BOX;
            case BROWN      -> Items.BROWN_SHULKER_BOX;
            case GREEN      -> Items.GREEN_SHULKER_BOX;
            case RED        -> Items.RED_SHULKER_BOX;
            case BLACK      -> Items.BLACK_SHULKER_BOX;
        };
    }

    // ── Text ────────────────────────────────────────────────────────────────────────────

    /** Send a text component to a player, in chat or on the action bar. */
    public static void sendMessage(ServerPlayer to, Component text, boolean actionBar) {
        // actionBar true shows the text on the action bar; false sends it to chat.
        to.displayClientMessage(text, actionBar);
    }

    // ── Advancements ────────────────────────────────────────────────────────────────────

    /** Fire {@link CriteriaTriggers#ENTITY_HURT_PLAYER} for a player hurt by {@code source}. */
    public static void triggerEntityHurtPlayer(ServerPlayer victim, DamageSource source,
                                               float originalDamage, float actualDamage, boolean blocked) {
        // Arguments are passed straight through in the trigger's own order: victim, source,
        // original damage, actual damage, blocked.
        CriteriaTriggers.ENTITY_HURT_PLAYER.trigger(victim, source, originalDamage, actualDamage, blocked);
    }

    /** Fire {@link CriteriaTriggers#PLAYER_HURT_ENTITY} for {@code attacker}'s damage to {@code victim}. */
    public static void triggerPlayerHurtEntity(ServerPlayer attacker, Entity victim, DamageSource source,
                                               float originalDamage, float actualDamage, boolean blocked) {
        // The attacker comes first and the damaged entity second, matching the trigger's parameter
        // order.
        CriteriaTriggers.PLAYER_HURT_ENTITY.trigger(attacker, victim, source, originalDamage, actualDamage, blocked);
    }
}
