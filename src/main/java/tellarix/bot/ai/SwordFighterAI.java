package tellarix.bot.ai;

import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tellarix.BotSettings;
import tellarix.EffectiveSettings;
import tellarix.bot.BotManager;
import tellarix.bot.perf.BotAiTier;
import tellarix.bot.perf.BotAiTierResolver;
import tellarix.team.TeamManager;
import tellarix.util.BotCommands;
import tellarix.util.BotMath;
import tellarix.util.InventoryUtils;

public class SwordFighterAI {
    private static final Logger LOGGER = LoggerFactory.getLogger("TellaRix-AI");
    private static final float AIM_HEAD_MAX_ROT_PER_TICK = 32.0f;
    private static final float IDLE_LOOK_MAX_ROT_PER_TICK = 14.0f;

    private final class_3222 bot;
    private final MinecraftServer server;
    private final WTapController wTap;
    private final PathFollower pathFollower;
    private final ArmorManager armorManager;
    private final OffhandManager offhandManager;
    private final ShieldController shieldController;
    private final WeaponSelector weaponSelector;
    private final RangedController rangedController;
    private final HealingController healingController;
    private final LoadoutManager loadoutManager;
    private final StrafeController strafeController;
    private final PotionController potionController;
    private final BunnyHopController bunnyHopController;
    private final CobwebEscapeController cobwebEscapeController;
    private final FireEscapeController fireEscapeController;
    private final CobwebTrapController cobwebTrapController;
    private final WaterBucketClutchController waterBucketClutchController;
    private final ElytraMaceController elytraMaceController;
    private final WindBurstElytraController windBurstElytraController;
    private final MaceController maceController;
    private final SpearMaceController spearMaceController;
    private final PearlCatchController pearlCatchController;
    private final MendingController mendingController;
    private final CartController cartController;
    private final CrystalPvpController crystalPvpController;
    private final AnchorPvpController anchorPvpController;
    private final EnderPearlController enderPearlController;
    private final RestockController restockController;
    private final WanderController wanderController;

    private class_1309 target;
    private int tickCount;
    private boolean prevMacePvpActive = false;

    // Retaliation revenge system — volatile: written by attack thread, read by AI thread
    private volatile String revengeTargetName;
    /**
     * Holds one mob at a time. Each new non-player attacker replaces the previous one.
     */
    private class_1309 revengeMobTarget;

    // Combat state
    private boolean jumpedForCrit;
    private int critJumpTick;
    private boolean pendingAttack;
    private float meleeForwardImpulse = 1.0f;
    private float meleeStrafeImpulse  = 0f;
    // Mace dive dodge — sideways dodge away from a falling mace attacker
    private static final double MACE_DIVE_HEIGHT_MIN = 3.0;  // min blocks above bot to count as "in the air"
    private static final double MACE_DIVE_HORIZ_SQR  = 12.25; // horizSqr < 12.25 = within ~3.5 blocks
    private static final double MACE_DIVE_FALL_VEL   = -0.3; // target falling faster than this
    private static final int FALL_SHIELD_TICKS  = 10;        // hold shield as soon as a new fall threat is spotted
    private static final int MACE_DODGE_TICKS   = 10;        // dodge len: enough time to physically move away
    private static final int MACE_DODGE_REFRESH = 5;         // retrigger when half the dodge remains — keeps dodging ongoing
    private int dodgeTicksLeft = 0;
    private int fallShieldTicksLeft = 0;
    private float dodgeYaw = 0f; // yaw to travel while dodging (perpendicular to attacker)
    private boolean fallShieldUsesOffhand = false; // current fall shield source
    private int mainHandShieldSlot = -1; // fallback hotbar slot while shield is swapped into main hand
    private int mainHandShieldSrc = -1;  // original source slot in main inventory (if moved to hotbar)
    private boolean wTapThisCycle    = true;  // does this cooldown cycle W-tap?
    private boolean critThisCycle    = true;  // does this cooldown cycle crit?
    private boolean comboThisCycle   = false; // does this cycle open a combo?
    /**
     * readyToFire treats -1 as "roll a delay first". Resetting it to -1 forces a new roll.
     */
    private int reactionCountdown      = -1;  // ticks until next hit fires; -1 = not yet rolled
    private int shieldReactionCountdown = -1; // separate delay before reacting to target's shield

    // Jump reset
    private static final float JR_CHARGE_THRESHOLD = 0.85f; // target must have a loaded attack
    private static final double JR_RANGE = 3.5;             // must be this close
    private static final double JR_FACING_DOT = 0.7;       // target must be looking mostly at the bot
    private static final int JR_COOLDOWN_TICKS = 15;
    private int jumpResetCooldown = 0;
    // Combo — sprint forward through several swings before resetting
    private static final Random RNG = new Random();
    private static final float COMBO_ATTACK_AT  = 1.0f; // full cooldown — correct timing, no spam hits
    private boolean inCombo      = false;
    private int comboHitsLeft    = 0;
    private static final double COMBO_SPACING   = 2.7;  // when to release forward between combo swings
    // Golden Rule — max ticks a bot can hold its swing waiting for a descending target.
    // After this runs out we commit the attack.
    private static final int GOLDEN_RULE_MAX_WAIT = 6;
    private int  swingHold = 0;            // ticks current Golden Rule hold has lasted
    // Golden Rule — track target ground state & landing timing.
    private boolean prevTargetOnGround = true;
    private int  targetLandWindow = 0;     // ticks left after target lands to slam-hit
    // DoubleCrit — after the first crit swing, this is the window for a
    // follow-up crit while the target is still airborne.
    private int  critFollowUpWindow = 0;
    private static final int    CRIT_DEFLECT_WINDOW = 3;
    private static final int    CRIT_FOLLOWUP_TICKS = 12;
    private static final double CRIT_PUNISH_RANGE   = 2.6;
    // KB + attack in air — detect fresh hits by watching hurtTime rise.
    // While the target is in hand-swing range, follow every hit with a Space-tap.
    private int  prevHurtTime     = 0;
    private boolean jumpResetPending = false;
    // Crouch dodge — sneak out of an incoming crit dive for a few ticks so the
    // bot's hitbox drops below the attack trajectory.
    private int  crouchDodgeTicks  = 0;
    private static final int CROUCH_DODGE_TICKS = 3;
    // Knockback in air — stop moving while being pushed away from the target
    private static final int KNOCKBACK_MAX_TICKS = 10;
    private int knockbackTicks = 0;
    // Cached per-bot effective settings, refreshed at the start of every tick
    private EffectiveSettings effectiveSettings;
    private BotAiTier aiTier = BotAiTier.FULL;

    public SwordFighterAI(class_3222 bot, MinecraftServer server) {
        this.bot = bot;
        this.server = server;
        this.wTap = new WTapController();
        this.pathFollower = new PathFollower(bot, server);
        this.armorManager = new ArmorManager(bot, server);
        this.offhandManager = new OffhandManager(bot);
        this.shieldController = new ShieldController(bot);
        this.weaponSelector = new WeaponSelector(bot);
        this.rangedController = new RangedController(bot);
        this.healingController = new HealingController(bot, server);
        this.loadoutManager = new LoadoutManager(bot);
        this.strafeController = new StrafeController();
        this.potionController = new PotionController(bot, server);
        this.bunnyHopController = new BunnyHopController(bot, server);
        this.cobwebEscapeController = new CobwebEscapeController(bot);
        this.fireEscapeController = new FireEscapeController(bot);
        this.cobwebTrapController = new CobwebTrapController(bot);
        this.waterBucketClutchController = new WaterBucketClutchController(bot);
        this.elytraMaceController = new ElytraMaceController(bot, server);
        // The wind-burst controller must exist before the next line, since the callback is bound
        // to this instance.
        this.windBurstElytraController = new WindBurstElytraController(bot, server);
        // Wire one-shot wind burst after every successful mace-elytra smash
        this.elytraMaceController.setOnSmashLanded(this.windBurstElytraController::armAfterSmash);
        this.maceController = new MaceController(bot, server);
        this.spearMaceController = new SpearMaceController(bot, server);
        this.pearlCatchController = new PearlCatchController(bot, server);
        this.mendingController = new MendingController(bot, server);
        this.cartController = new CartController(bot, server);
        this.crystalPvpController = new CrystalPvpController(bot, server);
        this.anchorPvpController = new AnchorPvpController(bot, server);
        this.enderPearlController = new EnderPearlController(bot, server);
        this.restockController = new RestockController(bot, server);
        this.wanderController = new WanderController(bot, server);
    }

    public void tick() {
        tickBehaviours();
        // Freeze: the steps set the inputs as if free, so they are put at rest after all of them
        // (a jump is refused in BotCommands); the bot still turns and swings.
        if (BotSettings.movementFrozen) {
            BotCommands.stopMoving(server, bot.method_5477().getString());
            bot.method_5728(false);
        }
    }

    /**
     * The order is a priority list. Each early return skips everything after it, so moving a step
     * changes which behaviour wins.
     */
    private void tickBehaviours() {
        tickCount++;

        offhandManager.tickTotem();

        // Build this bot's effective settings and pick its AI tier once per tick.
        effectiveSettings = new EffectiveSettings(bot.method_5477().getString());
        target = findTarget();
        double dist = target != null ? bot.method_5739(target) : Double.MAX_VALUE;
        boolean macePvpActive = maceController.isExecuting() || elytraMaceController.isExecuting()
                || spearMaceController.isExecuting() || pearlCatchController.isExecuting();
        boolean specialExecuting = macePvpActive
                || cartController.isExecuting()
                || crystalPvpController.isExecuting()
                || anchorPvpController.isExecuting()
                || spearMaceController.isExecuting()
                || elytraMaceController.isExecuting()
                || windBurstElytraController.isExecuting()
                || pearlCatchController.isExecuting();
        aiTier = BotAiTierResolver.resolve(bot, target, dist, macePvpActive, specialExecuting);

        // KB + attack in air. Detect fresh hits and fire a Space-tap while the
        // target is in hand-swing range. Skipped in cPvP and while a special
        // controller is executing.
        boolean cpvpMode = aiTier == BotAiTier.FULL && inCrystalPvpMode(target);
        // Hurt time jumps when a hit lands and then counts down, so a rise over last tick's value
        // marks a fresh hit. prevHurtTime is updated before the range gate so hits taken out of
        // range are not replayed later.
        boolean freshHit = bot.field_6235 > prevHurtTime;
        prevHurtTime = bot.field_6235;
        if (!cpvpMode && !specialExecuting && target != null && bot.method_5739(target) <= 4.5) {
            if (freshHit) {
                jumpResetPending = true;
            }
            // Fire the reset tap only while grounded — a mid-air jump does nothing.
            // If not grounded yet, hold pending until we land.
            if (jumpResetPending && bot.method_24828()) {
                // The flag stays set while airborne and fires on the first grounded tick. Leaving
                // range, cPvP or a special controller drops it.
                BotCommands.jumpOnce(server, bot.method_5477().getString());
                jumpResetPending = false;
            }
        } else {
            jumpResetPending = false;
        }

        // Crit dodge — sneak to drop the hitbox below a sword/mace arc.
        // Not in cPvP or while a special controller runs: sneaking would disturb
        // their placement and movement.
        if (cpvpMode || specialExecuting) crouchDodgeTicks = 0;
        boolean shouldSneak = crouchDodgeTicks > 0;
        // Sneak is set every tick from the counter, so it turns off by itself once the counter
        // reaches zero. A dodge armed later in the tick starts sneaking on the next tick and lasts
        // exactly CROUCH_DODGE_TICKS ticks.
        bot.method_5660(shouldSneak);
        if (crouchDodgeTicks > 0) crouchDodgeTicks--;

        // Every 100 ticks is every 5 s at 20 ticks per second. Bots in the SLEEP tier skip the
        // log.
        if (aiTier != BotAiTier.SLEEP && tickCount % 100 == 0) {
            class_1309 lastHurtBy = bot.method_6065();
            LOGGER.info("[TellaRix-AI] {} | hp={} | tier={} | revengeTarget={} | autoTarget={} | lastHurtBy={} | playerCount={}",
                bot.method_5477().getString(), bot.method_6032(),
                aiTier, revengeTargetName, effectiveSettings.autoTarget(),
                lastHurtBy != null ? lastHurtBy.method_5477().getString() : "null",
                bot.method_51469().method_18456().size());
        }

        // Water Bucket Clutch — runs before any combat branching so it can
        // preempt navigation and combat.
        if (prevMacePvpActive && !macePvpActive) {
            waterBucketClutchController.suppressThisFall(); // mace PvP is finishing — never water-bucket after it
        }
        // The suppression triggers only on the tick mace PvP goes from active to inactive, so the
        // fall that ends a mace attack is not clutched.
        prevMacePvpActive = macePvpActive;
        // Yield in cPvP and mace PvP.
        if (!macePvpActive && !cpvpMode && waterBucketClutchController.tick()) return;
        // Cobweb escape — bot is stuck in a cobweb.
        if (cobwebEscapeController.tick()) return;
        if (aiTier != BotAiTier.SLEEP) {
            crystalPvpController.tickDetap();
        }
        if (mendingController.tick()) return;

        // Follow system: if assigned to follow a player, lock onto and chase them
        String followTarget = BotManager.getFollowTarget(bot.method_5477().getString());
        if (followTarget != null) {
            tickFollow(followTarget);
            return;
        }

        // Periodic armor re-equip (every second) plus offhand/loadout upkeep,
        // skipped while healing or while a special controller is executing.
        if (!healingController.isHealing() && !cartController.isExecuting()
                && !crystalPvpController.isExecuting() && !anchorPvpController.isExecuting()
                && !spearMaceController.isExecuting() && !elytraMaceController.isExecuting()
                && !windBurstElytraController.isExecuting() && !pearlCatchController.isExecuting()) {
            if (tickCount % 20 == 0) armorManager.equipFromInventory();
            offhandManager.tick();
            loadoutManager.tick();
        }

        // Potion use — returns true while the bot is busy drinking so combat is skipped this tick
        boolean isHealingNow = healingController.isHealing();
        boolean potDrinking = potionController.tick(target, dist, !isHealingNow);
        if (potDrinking && !isHealingNow) {
            rangedController.reset();
            shieldController.reset();
            return;
        }

        // Mace dive detection. The fall shield is gated by the shieldOnMaceDive
        // setting; the lateral dodge only by movementFrozen.
        boolean shieldDiveEnabled = effectiveSettings.shieldOnMaceDive();
        boolean movementFrozen = BotSettings.movementFrozen;
        if (target != null && isIncomingFallAttack(target)) {
            // Keep the shield window rolling while the threat remains.
            if (fallShieldTicksLeft <= 5) fallShieldTicksLeft = FALL_SHIELD_TICKS;
            // The dodge restarts when half or less remains, so a lasting dive keeps the bot moving
            // without a gap.
            if (!movementFrozen && dodgeTicksLeft <= MACE_DODGE_REFRESH) startMaceDodge(target);
        }

        // Fall shield — only when the toggle permits it.
        if (!shieldDiveEnabled) {
            fallShieldTicksLeft = 0;
            stopFallAttackShield();
        } else if (fallShieldTicksLeft > 0) {
            // The shield is raised before the counter drops. When the counter hits 0 it is
            // released on this same tick by the check below.
            tickFallAttackShield();
            fallShieldTicksLeft--;
        }
        // Stop shield when countdown runs out.
        if (!shieldDiveEnabled || fallShieldTicksLeft <= 0) stopFallAttackShield();

        // Mace dodge — sidestep away from the dive; skipped when movement is frozen.
        if (dodgeTicksLeft > 0 && !movementFrozen) {
            // A dodge tick returns, so all combat, healing and routing below are skipped for up to
            // MACE_DODGE_TICKS ticks.
            tickMaceDodgeMovement();
            dodgeTicksLeft--;
            return;
        }

        boolean inCombat = target != null;

        // Crystal PvP and anchor PvP manage blocking internally.
        boolean crystalling = crystalPvpController.isExecuting() || cpvpMode;

        // Stop blocking when health or hunger is low so the bot can use potions/golden apples.
        if (bot.method_6032() <= 10.0f || bot.method_7344().method_7586() <= 10) {
            // 10.0 health is half of a default 20-point bar, and hunger is compared on the same
            // 0–20 scale.
            shieldController.reset();
        }

        // Ender Pearl escape: bot pearl-jumps away when low HP mid-fight (not while crystalling).
        if (target != null && !crystalling && bot.method_6032() <= 10.0f && effectiveSettings.useEnderPearl()) {
            if (enderPearlController.tryThrow(target)) return;
        }

        // Healing — disengage and retreat when needed; crystalling bots don't retreat.
        boolean healing = healingController.tick(inCombat && !crystalling, target, crystalling);
        if (healing && healingController.isRetreating() && !crystalling) {
            bunnyHopController.tick(true);
            rangedController.reset();
            shieldController.reset();
            return;
        }

        // Sleep tier with no target: reset every combat controller and run only
        // restock, armor navigation and the idle loop.
        if (aiTier == BotAiTier.SLEEP && target == null) {
            inCombo = false; comboHitsLeft = 0; shieldReactionCountdown = -1;
            // Reset all special combat controllers that won't tick this idle branch.
            elytraMaceController.reset();
            maceController.reset();
            spearMaceController.reset();
            pearlCatchController.reset();
            cartController.reset();
            crystalPvpController.reset();
            anchorPvpController.reset();
            shieldController.reset();
            rangedController.reset();
            cobwebTrapController.reset();
            pathFollower.reset();
            restockController.tick();
            boolean fetchingArmor = armorManager.tickNavigation();
            if (!fetchingArmor) idle();
            return;
        }

        // No target — idle/patrol. Every special-combat controller must be told
        // there is no active fight, otherwise leftover timers from the previous
        // fight keep running.
        if (target == null) {
            inCombo = false; comboHitsLeft = 0; shieldReactionCountdown = -1;
            elytraMaceController.reset();
            maceController.reset();
            spearMaceController.reset();
            pearlCatchController.reset();
            cartController.reset();
            crystalPvpController.reset();
            anchorPvpController.reset();
            shieldController.reset();
            rangedController.reset();
            cobwebTrapController.reset();
            pathFollower.reset();
            restockController.tick();
            boolean fetchingArmor = armorManager.tickNavigation();
            if (!fetchingArmor) idle();
            return;
        }

        // Engaged with target — abort any armor navigation.
        armorManager.resetNavigation();

        // Cart PvP — takes over from melee/ranged when active
        if (aiTier == BotAiTier.FULL && !healing && cartController.tick(target, dist)) {
            return;
        }

        // Crystal / anchor PvP routing. A controller that is mid-job keeps the
        // job; otherwise pick which one to try first and fall back to the other.
        if (aiTier == BotAiTier.FULL && !healing) {
            // A controller already mid-job keeps priority. A false return means it gave up this
            // tick, and routing falls through to the modes below.
            if (crystalPvpController.isExecuting()) {
                if (crystalPvpController.tick(target, dist)) {
                    // The stamp is taken whenever anchor mode ran, so the cPvP minimum gap counts
                    // from the last anchor tick, not from when it started.
                    if (anchorPvpController.isExecuting()) lastAnchorActiveTick = tickCount;
                    return;
                }
                // Fall through to other modes or ground combat.
            } else if (anchorPvpController.isExecuting()) {
                lastAnchorActiveTick = tickCount;
                if (anchorPvpController.tick(target, dist)) return;
                // Fall through to other modes or ground combat.
            } else {
                // Whichever controller is not preferred is still tried as a fallback on the same
                // tick.
                boolean anchorFirst = preferAnchorOverCrystal(target);
                if (anchorFirst) {
                    if (anchorPvpController.tick(target, dist)) { lastAnchorActiveTick = tickCount; return; }
                    if (crystalPvpController.tick(target, dist)) return;
                } else {
                    if (crystalPvpController.tick(target, dist)) return;
                    if (anchorPvpController.tick(target, dist)) { lastAnchorActiveTick = tickCount; return; }
                }
            }
        }

        // cPvP without a running controller — no melee; position and stand by.
        if (cpvpMode && !target.method_6039()) {
            // Search for low ground only when the target sits above the bot.
            class_243 lowGround = target.method_23318() > bot.method_23318() + 0.5 ? findLowGroundNearTarget(target) : null;
            // Low ground is only sought when the target stands more than half a block higher. A
            // spot within 1.5 blocks counts as reached, and the else branch then holds position.
            if (lowGround != null && bot.method_73189().method_1022(lowGround) > 1.5) {
                pathFollower.chase(lowGround, target.method_73189());
                lookAtTarget();
                bot.method_5728(true);
            } else if (lowGround == null && dist > 3.0) {
                pathFollower.chase(target, target.method_73189());
                lookAtTarget();
                bot.method_5728(true);
            } else {
                pathFollower.reset();
                aimAtTarget();
                BotCommands.stopMoving(server, bot.method_5477().getString());
                bot.method_5728(false);
            }
            return;
        }

        // Track how long the target has been blocking; the bot reacts to the
        // shield only after a difficulty-based delay.
        boolean targetBlocking = target.method_6039();
        if (!targetBlocking) {
            shieldReactionCountdown = -1;
        } else if (shieldReactionCountdown < 0) {
            // The first blocking tick only rolls the delay. The countdown then runs down once per
            // blocking tick, and any tick without a block resets it.
            shieldReactionCountdown = rollShieldReactionDelay();
        } else if (shieldReactionCountdown > 0) {
            shieldReactionCountdown--;
        }
        // seesShield is true only after the full delay, and it stays true while the block is held.
        boolean seesShield = targetBlocking && shieldReactionCountdown == 0;

        // Cart / crystal / anchor / spear-mace handle their own weapons — the
        // melee weapon selector only runs when none of them owns the fight.
        boolean cartOwnsWeapon    = cartController.isExecuting();
        boolean crystalOwnsWeapon = crystalPvpController.isExecuting();
        boolean anchorOwnsWeapon  = anchorPvpController.isExecuting();
        boolean maceOwnsWeapon    = spearMaceController.isExecuting();
        // When healing or a special controller owns the fight, the selector is not consulted.
        // SWORD here only keeps the ranged branch from running.
        WeaponSelector.WeaponType weapon = healing || cartOwnsWeapon || crystalOwnsWeapon || anchorOwnsWeapon || maceOwnsWeapon
                ? WeaponSelector.WeaponType.SWORD
                : weaponSelector.selectWeapon(target, dist, seesShield);

        // PvP Cart — go after the target when a cart attack is wanted.
        if (!healing && cartController.wantsToChaseForCart(target, dist)) {
            rangedController.reset();
            pathFollower.chase(target, target.method_73189());
            lookAtTarget();
            bot.method_5728(true);
            bunnyHopController.tick(true);
            return;
        }

        // Ranged combat — skipped in cPvP.
        if (!healing && !cpvpMode && (weapon == WeaponSelector.WeaponType.BOW || weapon == WeaponSelector.WeaponType.CROSSBOW)) {
            pathFollower.chase(target, target.method_73189());
            // Shooting waits until the path follower has no path left. Until then the bot closes
            // in and the ranged state is reset.
            if (pathFollower.hasPath()) {
                // Still following a path — keep closing in instead of shooting.
                lookAtTarget();
                bot.method_5728(true);
                bunnyHopController.tick(true);
                rangedController.reset();
                return;
            }

            boolean shieldAvail = offhandManager.hasShieldInOffhand() && !bot.method_6115();
            shieldController.tick(target, shieldAvail);
            rangedController.tick(target, weapon);
            // The ranged band is 7–20 blocks. See manageRangedPosition.
            manageRangedPosition(dist);
            return;
        }

        // Melee combat
        rangedController.reset();

        cobwebTrapController.tick(target, critThisCycle); // place cobwebs to trap targets

        // Knockback in air. While our velocity still carries us away from the
        // target, stop moving and only keep aiming.
        if (isKnockedBack() && knockbackTicks < KNOCKBACK_MAX_TICKS && !bot.method_24828()) {
            // Knockback handling lasts at most 10 airborne ticks. It clears the combo, Golden Rule
            // hold, land window and follow-up window, since those were timed for the fight before
            // the hit.
            knockbackTicks++;
            inCombo = false; swingHold = 0; targetLandWindow = 0; critFollowUpWindow = 0;
            maceController.reset();
            pathFollower.reset();
            aimAtTarget();
            BotCommands.stopMoving(server, bot.method_5477().getString());
            bot.method_5728(false);
            return;
        } else {
            // This is reached on the ground, once knockback has faded, or after the 10-tick cap,
            // so the counter starts fresh next time.
            knockbackTicks = 0; // landed or KB passed
        }

        // Crouch dodge an incoming crit dive while our own swing is still recharging.
        if (weapon == WeaponSelector.WeaponType.SWORD && !inCombo
                && bot.method_24828() && crouchDodgeTicks == 0
                && bot.method_7261(0f) < 1.0f
                && dist <= 3.5
                && incomingCritDive()) {
            // Armed only on the ground, outside a combo and while our own swing is under full
            // charge, within 3.5 blocks of a player who may be diving.
            crouchDodgeTicks = CROUCH_DODGE_TICKS;
        }

        // Mace PvP controllers — full tier only, not while healing or in cPvP.
        boolean fireworksForElytraMace = elytraMaceController.hasFireworksForCombo();
        // Order is priority: the first controller that returns true owns the tick. The pearl catch
        // yields when fireworks for the elytra combo are on hand.
        if (aiTier == BotAiTier.FULL && !healing && !cpvpMode && effectiveSettings.useElytraMace() && elytraMaceController.tick(target, dist))  return;
        if (aiTier == BotAiTier.FULL && !healing && !cpvpMode && effectiveSettings.useElytraMace() && windBurstElytraController.tick(target, dist)) return;
        if (aiTier == BotAiTier.FULL && !healing && !cpvpMode && spearMaceController.tick(target, dist)) return;
        if (aiTier == BotAiTier.FULL && !healing && !cpvpMode && !fireworksForElytraMace && pearlCatchController.tick(target, dist)) return;
        if (aiTier == BotAiTier.FULL && !healing && !cpvpMode && maceController.tick(target, dist)) return;

        // Shield — ShieldController decides when to raise the offhand shield.
        boolean blocking = false;
        if (!healing) {
            boolean shieldAvail = offhandManager.hasShieldInOffhand() && !bot.method_6115();
            shieldController.tick(target, shieldAvail);
            blocking = shieldController.isBlocking();
        }

        boolean targetEating = targetIsEating();
        if (target != null) {
            // Track the target landing to open a short slam-hit window.
            boolean landedNow = !prevTargetOnGround && target.method_24828();
            prevTargetOnGround = target.method_24828();
            if (landedNow) {
                targetLandWindow = CRIT_DEFLECT_WINDOW;
            } else if (targetLandWindow > 0) {
                targetLandWindow--;
            }
            if (critFollowUpWindow > 0) {
                critFollowUpWindow--;
            }
        }

        // Re-roll per-cooldown state when the previous hit just fired (charge
        // near 0). Skip re-rolling while the target is eating — their window
        // isn't a real swing cycle.
        if (!targetEating) {
            float cycleCharge = bot.method_7261(0f);
            // A charge under 0.15 means a swing has just reset the cooldown. All three per-cycle
            // flags are rolled with the difficulty's chance and the reaction delay is re-rolled.
            if (cycleCharge < 0.15f) {
                wTapThisCycle  = effectiveSettings.roll();
                critThisCycle  = effectiveSettings.roll();
                comboThisCycle = effectiveSettings.roll();
                reactionCountdown = -1;
            }
        }

        if (dist > 3.0) {
            // Out of reach — chase, W-tapping only near the attack zone.
            pathFollower.chase(target, target.method_73189());
            lookAtTarget();
            // Against an eating target the bot sprints without W-tapping, to close in before the
            // meal ends.
            if (targetEating) {
                bot.method_5728(true);
            } else {
                float charge = bot.method_7261(0f);
                boolean nearAttackZone = dist <= 4.5;
                // The W-tap only happens within 4.5 blocks. Beyond that the bot always sprints
                // unless blocking.
                boolean wtapping = nearAttackZone && wTap.shouldStopSprint(charge) && wTapThisCycle;
                bot.method_5728(!wtapping && !blocking);
            }
            if (!cpvpMode) bunnyHopController.tick(true);
        } else {
            pathFollower.reset();
            aimAtTarget();
            tryJumpReset();
            updateCombatMovement(blocking);
            if (!cpvpMode) bunnyHopController.tick(false);
        }

        // Raising a shield blocks any swing. In cPvP a swing happens only when the selector picked
        // the axe.
        if (!blocking && !healing && (!cpvpMode || weapon == WeaponSelector.WeaponType.AXE)) {
            tryAttack(weapon);
        }
    }

    /**
     * Order: forced target, then player revenge, mob revenge, team mode, and finally
     * auto-targeting. Null means no fight.
     */
    private class_1309 findTarget() {
        String botName = bot.method_5477().getString();
        EffectiveSettings es = new EffectiveSettings(botName);

        // Command-assigned specific attack target — always wins, but still
        // respects spectator/creative and alliance rules.
        String forcedAttack = BotManager.getAttackTarget(botName);
        // A forced target beats revenge, team modes and auto-targeting.
        if (forcedAttack != null) {
            class_3222 forced = BotManager.resolveNonBotPlayerByName(server, forcedAttack);
            if (forced != null && forced.method_5805() && !forced.method_7325()
                    && (!es.ignoreCreative() || !forced.method_68878())
                    && !forced.method_5477().getString().equals(botName)
                    && !TeamManager.isAlliedWithBot(botName, forced.method_5477().getString())) {
                return forced;
            }
            // Unlike a revenge target, a forced target that fails any check, even just by being
            // dead, is cleared for good.
            BotManager.clearAttackTarget(botName);
        }

        // Record who just hurt us for the revenge modes below.
        class_1309 lastHurtBy = bot.method_6065();
        // Only players that pass the same spectator, creative and self checks are recorded by
        // name. Other living attackers are kept as the single mob-revenge target.
        if (lastHurtBy instanceof class_3222 lastAttacker
                && lastAttacker.method_5805() && !lastAttacker.method_7325()
                && (!es.ignoreCreative() || !lastAttacker.method_68878())
                && !lastAttacker.method_5477().getString().equals(botName)) {
            revengeTargetName = lastAttacker.method_5477().getString();
        } else if (lastHurtBy != null && !(lastHurtBy instanceof class_3222)
                && lastHurtBy.method_5805()) {
            revengeMobTarget = lastHurtBy;
        }
        // The alliance check runs after recording, so an ally who hits the bot never becomes a
        // revenge target.
        if (revengeTargetName != null && TeamManager.isAlliedWithBot(botName, revengeTargetName)) {
            revengeTargetName = null;
        }

        TeamManager.BotTeam team = TeamManager.getTeamForBot(botName);
        // A bot in a team uses the team's revenge flag and mode. Its own revengeMode setting is
        // then never read, and autoTarget applies only in team mode NONE.
        if (team != null) {
            if (team.isRevengeMode() && revengeTargetName != null) {
                class_3222 attacker = resolveRevenge(es);
                if (attacker != null) return attacker;
            }
            if (team.isRevengeMode()) {
                class_1309 mob = resolveMobRevenge();
                if (mob != null) return mob;
            }
            return switch (team.getMode()) {
                case ALL_PLAYERS -> nearestPlayer(null, es, botName);
                case SPECIFIC -> resolveSpecificTeamTarget(team, es, botName);
                case SPECIFIC_TEAMS -> nearestFromTargetTeams(team.getName(), team.getTargetTeamNames(), es);
                case NONE -> es.autoTarget() ? findAutoTarget(es, botName) : null;
            };
        }

        if (es.revengeMode() && revengeTargetName != null) {
            class_3222 attacker = resolveRevenge(es);
            if (attacker != null) return attacker;
        }
        if (es.revengeMode()) {
            class_1309 mob = resolveMobRevenge();
            if (mob != null) return mob;
        }
        return es.autoTarget() ? findAutoTarget(es, botName) : null;
    }

    /**
     * Pick the best target from the enabled categories. All three can be combined —
     * the bot then sorts strictly by score (lower is better):
     * <ul>
     *   <li>Plain players — chosen when {@code targetPlayers} is on.</li>
     *   <li>Other vexbots — only chosen when {@code targetBots} is on.</li>
     *   <li>Hostile mobs within 64 blocks — chosen when {@code targetMobs} is on.</li>
     * </ul>
     */
    private class_1309 findAutoTarget(EffectiveSettings es, String botName) {
        String myName = bot.method_5477().getString();
        class_1309 chosen = null;
        double bestScore = Double.MAX_VALUE;

        if (es.targetPlayers() || es.targetBots()) {
            for (class_3222 p : server.method_3760().method_14571()) {
                if (!p.method_5805() || p.method_7325()) continue;
                if (es.ignoreCreative() && p.method_68878()) continue;
                if (p.method_5477().getString().equals(myName)) continue;
                if (TeamManager.isAlliedWithBot(botName, p.method_5477().getString())) continue;
                // Bots are told apart from players by the "tellarix" entry. Each is then admitted
                // only under its own setting.
                boolean isBot = p.method_5752().contains("tellarix");
                if (isBot ? !es.targetBots() : !es.targetPlayers()) continue;
                double score = targetPriority(p);
                if (score < bestScore) {
                    bestScore = score;
                    chosen = p;
                }
            }
        }

        if (es.targetMobs() && bot.method_51469() instanceof class_3218 sl) {
            List<class_1308> mobs = sl.method_8390(
                    class_1308.class, bot.method_5829().method_1014(64.0),
                    m -> m.method_5805() && m instanceof class_1569);
            for (class_1308 m : mobs) {
                double score = bot.method_5739(m);
                // Players and mobs compete on one scale: mobs by distance, with a 10-point bonus
                // at 6 HP or less, and players by targetPriority.
                if (m.method_6032() <= 6.0f) score -= 10.0; // finish weak mobs
                if (score < bestScore) {
                    bestScore = score;
                    chosen = m;
                }
            }
        }

        // Null when no category is enabled or nothing qualifies.
        return chosen;
    }

    /**
     * Resolve the (single) mob the bot is currently retaliating against, or clear it
     * if the mob is gone. Returns null when there's no pending mob-revenge.
     */
    private class_1309 resolveMobRevenge() {
        if (revengeMobTarget == null) return null;
        // A mob revenge target is dropped only once it is no longer alive. Distance does not clear
        // it.
        if (!revengeMobTarget.method_5805()) {
            revengeMobTarget = null;
            return null;
        }
        return revengeMobTarget;
    }

    private class_3222 resolveRevenge(EffectiveSettings es) {
        if (revengeTargetName == null) return null;
        class_3222 sp = BotManager.resolveOtherPlayerByName(server, bot, revengeTargetName);
        // A missing, spectating or excluded creative player clears the revenge name. Being dead
        // does not, see below.
        if (sp == null || sp.method_7325() || (es.ignoreCreative() && sp.method_68878())) {
            revengeTargetName = null;
            return null;
        }
        if (!sp.method_5805()) return null; // temporarily dead — keep revenge name so we resume after respawn
        if (TeamManager.isAlliedWithBot(bot.method_5477().getString(), sp.method_5477().getString())) {
            revengeTargetName = null;
            return null;
        }
        return sp;
    }

    private class_3222 resolveSpecificTeamTarget(TeamManager.BotTeam team, EffectiveSettings es, String botName) {
        // Honor an explicit assigned target even when the team is in SPECIFIC mode.
        // Still respects creative/spectator/team-mate rules.
        String pinned = TeamManager.getAssignedTarget(botName);
        if (pinned != null) {
            class_3222 sp = BotManager.resolveNonBotPlayerByName(server, pinned);
            // The pinned name is looked up first among non-bot players and then among all other
            // players, so a pinned bot can be targeted.
            if (sp == null) sp = BotManager.resolveOtherPlayerByName(server, bot, pinned);
            if (sp != null && sp.method_5805() && !sp.method_7325()
                    && (!es.ignoreCreative() || !sp.method_68878())
                    && !TeamManager.isAlliedWithBot(botName, sp.method_5477().getString())) {
                return sp;
            }
        }
        // Otherwise the nearest of the team's target names.
        return nearestPlayer(team.getTargetNames(), es, botName);
    }

    private class_3222 nearestPlayer(Set<String> allowed, EffectiveSettings es, String botName) {
        // With allowed null, vexbots are excluded entirely and any other player qualifies. With a
        // set, only named players qualify, bots included.
        return server.method_3760().method_14571().stream()
            .filter(class_3222::method_5805)
            .filter(p -> !p.method_7325())
            .filter(p -> !es.ignoreCreative() || !p.method_68878())
            // A tellarix is only a valid target when it is named in the allowed set.
            .filter(p -> !p.method_5752().contains("tellarix") || (allowed != null && TeamManager.targetNamesContains(allowed, p.method_5477().getString())))
            // Alliances always excluded
            .filter(p -> !TeamManager.isAlliedWithBot(botName, p.method_5477().getString()))
            .filter(p -> allowed == null || TeamManager.targetNamesContains(allowed, p.method_5477().getString()))
            .min(Comparator.comparingDouble(p -> targetPriority(p)))
            .orElse(null);
    }

    /** Nearest player whose team name is in the given target teams list. */
    private class_3222 nearestFromTargetTeams(String ownTeamName, Set<String> targetTeamNames, EffectiveSettings es) {
        // An empty or null team list targets no one, rather than everyone.
        if (targetTeamNames == null || targetTeamNames.isEmpty()) return null;
        String selfName = bot.method_5477().getString();
        return server.method_3760().method_14571().stream()
            .filter(class_3222::method_5805)
            .filter(p -> !p.method_7325())
            .filter(p -> !p.method_5477().getString().equals(selfName))
            .filter(p -> !es.ignoreCreative() || !p.method_68878())
            .filter(p -> {
                TeamManager.BotTeam targetTeam = TeamManager.getTeamForMember(p.method_5477().getString());
                if (targetTeam == null) return false; // ignore teamless players
                if (targetTeam.getName().equals(ownTeamName)) return false; // never target own team
                return targetTeamNames.contains(targetTeam.getName());
            })
            .min(Comparator.comparingDouble(p -> targetPriority(p)))
            .orElse(null);
    }

    // Lower score = higher priority. Base is distance, with bonuses for mid-eat
    // and low-HP so a player eating or drinking still gets chased even
    // when another player is closer.
    private double targetPriority(class_3222 p) {
        // Example: a player 8 blocks away who is eating and at 6 HP or less scores 8-20-10 = -22.
        // That beats an idle player 2 blocks away.
        double score = bot.method_5739(p);
        if (p.method_6115()) {
            class_1799 used = p.method_6030();
            boolean isConsuming = used.method_58694(class_9334.field_50075) != null
                    || used.method_31574(class_1802.field_8574);
            if (isConsuming) score -= 20.0;
        }
        if (p.method_6032() <= 6.0f) score -= 10.0;
        return score;
    }

    private float straightYaw = 0;    // tracked straight-line yaw to target
    private float straightPitch = 0;
    private static final int FEINT_DURATION_MIN = 3;
    private static final int FEINT_DURATION_MAX = 6;
    private static final int FEINT_COOLDOWN     = 25;

    private void lookAtTarget() {
        if (target == null) return;
        float[] angles = BotMath.getAngles(
            bot.method_33571().field_1352, bot.method_33571().field_1351, bot.method_33571().field_1350,
            target.method_23317(), target.method_23320(), target.method_23321());

        // Only pitch and head yaw turn here — smoothed for realism
        bot.method_36457(angles[1]);
        // Pitch snaps but head yaw turns at most 32° per tick, so a 180° turn takes six ticks.
        // Body yaw is left alone so the path follower keeps steering while chasing.
        float cappedHeadYaw = BotMath.smoothYawToward(bot.method_5791(), angles[0], AIM_HEAD_MAX_ROT_PER_TICK);
        bot.method_5847(BotMath.wrapDegrees(cappedHeadYaw));
    }

    private void aimAtTarget() {
        float[] angles = BotMath.getAngles(
            bot.method_33571().field_1352, bot.method_33571().field_1351, bot.method_33571().field_1350,
            target.method_23317(), target.method_23320(), target.method_23321());
        float yaw = angles[0];
        float pitch = angles[1];
        straightYaw = yaw;
        straightPitch = pitch;

        // pendingAttack is set by orientAndSwing, so the tick after any swing snaps straight back
        // onto the target. This also undoes a deliberate whiff offset, and the impulses reset to
        // straight forward.
        if (pendingAttack) {
            // Tick after an attack: snap look to target exactly
            bot.method_36456(yaw);
            bot.method_36457(pitch);
            bot.method_5847(yaw);
            bot.method_5636(yaw);
            meleeForwardImpulse = 1.0f;
            meleeStrafeImpulse  = 0f;
            pendingAttack = false;
        } else {
            // Non-attack ticks: smooth rotation at human speed + strafe while closing
            float baseAngleDeg = switch (new EffectiveSettings(bot.method_5477().getString()).difficulty()) {
                case EASY    -> 50f;
                case MEDIUM  -> 38f;
                case HARD    -> 28f;
                case EXPERT  -> 22f;
                case PERFECT -> 18f;
            };
            float strafeAngleDeg = strafeController.getYawOffset(tickCount, baseAngleDeg);
            float rad = (float) Math.toRadians(strafeAngleDeg);
            // The strafe angle is split into forward and sideways parts that keep unit length. At
            // 28° that is a forward impulse of about 0.883 and a strafe of about 0.469, so the bot
            // keeps closing in while arcing.
            meleeForwardImpulse = (float) Math.cos(rad);
            meleeStrafeImpulse  = (float) Math.sin(rad);

            // Smooth look rotation — caps degrees-per-tick like a real mouse.
            float lookYaw = BotMath.smoothYawToward(bot.method_5791(), yaw, AIM_HEAD_MAX_ROT_PER_TICK);
            lookYaw = BotMath.wrapDegrees(lookYaw);
            bot.method_36456(lookYaw);
            bot.method_5847(lookYaw);
            bot.method_5636(lookYaw);
            bot.method_36457(pitch);
        }
    }

    // Feint — short movement pulses that bait an enemy's attack
    private int feintTimer    = 0;
    private int feintCooldown = 0;
    private int feintDir      = 0;   // direction locked for the whole feint (-1=left, 0=back, 1=right)
    /**
     * At 20 ticks per second this is 7 s.
     */
    private static final int CPVP_ANCHOR_MIN_GAP_TICKS = 140;

    // ── Cooldown-aware movement ───────────────────────────────────────────────
    // During combo: hold forward only beyond the combo spacing, and back off or
    //               coast while W-tapping.
    // Otherwise: arc around the target with W-tap sprint resets.
    private void updateCombatMovement(boolean blocking) {
        double dist = bot.method_5739(target);
        float charge = bot.method_7261(0f);
        boolean wtapping = wTap.shouldStopSprint(charge);
        String name = bot.method_5477().getString();

        if (feintCooldown > 0) feintCooldown--;

        // Target is winding up a near-full charge and is close — burst-strafe
        // forward while our own swing is still recharging.
        float targCharge = target instanceof class_1657 p
                ? p.method_7261(0f) : 0f;
        // 4.0 blocks is a little wider than the 3.0 melee reach, so the burst starts before the
        // hit can land.
        boolean incomingHit = targCharge >= JR_CHARGE_THRESHOLD && dist <= 4.0;
        if (incomingHit && charge < 1.0f
                && new EffectiveSettings(bot.method_5477().getString()).roll()) {
            strafeController.triggerBurst();
            BotCommands.moveForward(server, name);
            bot.method_5728(true);
            return;
        }

        // While a feint runs, its direction holds every tick and sprint stays off so the pulse is
        // short.
        if (feintTimer > 0) {
            feintTimer--;
            switch (feintDir) {
                case -1 -> BotCommands.moveLeft(server, name);
                case  1 -> BotCommands.moveRight(server, name);
                default -> BotCommands.moveBackward(server, name);
            }
            bot.method_5728(false);
            return;
        }

        // Feint roll — mid-recharge, gated by per-bot propensity.
        if (feintCooldown <= 0 && dist > 1.8 && dist <= 3.0
                && charge >= 0.3f && charge <= 0.6f
                && targCharge < 0.5f   // don't waste feint on a winding-up opponent
                && new EffectiveSettings(bot.method_5477().getString()).roll()) {
            // FEINT_DURATION_MIN + nextInt(4) gives a 3..6 tick feint. feintDir from nextInt(3)-1
            // is -1, 0 or 1, with equal odds for left, back and right.
            feintTimer    = FEINT_DURATION_MIN + RNG.nextInt(FEINT_DURATION_MAX - FEINT_DURATION_MIN + 1);
            feintCooldown = FEINT_COOLDOWN;
            feintDir      = RNG.nextInt(3) - 1;
            // Nothing is issued on the roll tick itself; the direction is applied from the next
            // tick on. feintCooldown starts now, so the 25-tick gap also covers the feint itself.
            return; // first feint tick starts next tick
        }

        // Under 1.8 blocks backing up takes priority over combo and arc movement.
        if (dist < 1.8) {
            // Too close — back up.
            BotCommands.moveBackward(server, name);
            bot.method_5728(false);
        } else if (inCombo) {
            if (wtapping) {
                // W-tap reset — moonwalk if opponent is closing, otherwise coast to a stop.
                if (opponentAggressive()) BotCommands.moveBackward(server, name);
                else BotCommands.setMovement(server, name, 0f, 0f);
                bot.method_5728(false);
            } else {
                // Throttle: only hold forward beyond the desired spacing
                float fwd = dist > COMBO_SPACING ? 1.0f : 0.0f;
                // Inside COMBO_SPACING the bot coasts instead of pushing forward, so it does not
                // run into the target between swings.
                BotCommands.setMovement(server, name, fwd, 0f);
                bot.method_5728(!blocking);
            }
        } else {
            // Regular combat: W-tap pattern + arc around target.
            // cos keeps the bot moving toward the target; sin adds the arc.
            BotCommands.setMovement(server, name, meleeForwardImpulse, meleeStrafeImpulse);
            // The impulses come from the last aimAtTarget call, which runs just before this
            // method.
            bot.method_5728(!wtapping && !blocking); // sprint when not W-tapping
        }
    }

    /** True when the target is eating food or drinking a potion. */
    private boolean targetIsEating() {
        if (target == null || !target.method_6115()) return false;
        class_1799 used = target.method_6030();
        return used.method_58694(class_9334.field_50075) != null
            || used.method_31574(class_1802.field_8574);
    }

    /** True when the target is standing inside a cobweb. */
    private boolean targetIsInWeb() {
        if (target == null) return false;
        class_2338 pos = class_2338.method_49637(target.method_23317(), target.method_23318(), target.method_23321());
        return bot.method_51469().method_8320(pos).method_27852(class_2246.field_10343);
    }

    private int rollReactionDelay() {
        // Each result is a tick count at 50 ms per tick. EASY gives 6..14 ticks, MEDIUM 3..7, HARD
        // 1..3. PERFECT returns 0, so readyToFire fires on the same tick the charge threshold is
        // reached.
        return switch (new EffectiveSettings(bot.method_5477().getString()).difficulty()) {
            case EASY    -> 6 + RNG.nextInt(9);  // 300–700ms
            case MEDIUM  -> 3 + RNG.nextInt(5);  // 150–350ms
            case HARD    -> 1 + RNG.nextInt(3);  // 50–150ms
            case EXPERT  -> 1;                   // 50ms
            case PERFECT -> 0;                   // instant
        };
    }

    /**
     * Ticks to wait before reacting to target raising a shield.
     * EASY ~700ms | MEDIUM ~400ms | HARD ~200ms | EXPERT ~100ms | PERFECT 50ms.
     * Includes per-attack jitter (±150 / ±100 / ±50 / ±50ms) so the bot has no fixed timing.
     */
    private int rollShieldReactionDelay() {
        int baseMs = switch (new EffectiveSettings(bot.method_5477().getString()).difficulty()) {
            case EASY    -> 700 + shieldJitterMs(150);
            case MEDIUM  -> 400 + shieldJitterMs(100);
            case HARD    -> 200 + shieldJitterMs(50);
            case EXPERT  -> 100 + shieldJitterMs(50);
            case PERFECT -> 50;
        };
        // Ticks are 50 ms, so the result is milliseconds divided by 50 and rounded, never below 1.
        // EASY gives 550–850 ms, or 11–17 ticks; HARD gives 150–250 ms, or 3–5 ticks; PERFECT
        // gives exactly 1. Because the minimum is 1, seesShield is never true on the first tick
        // the block is noticed.
        return Math.max(1, Math.round(baseMs / 50f));
    }

    /** ± rangeMs random variation; zero when rangeMs is not positive. */
    private int shieldJitterMs(int rangeMs) {
        if (rangeMs <= 0) return 0;
        // nextInt(2r+1) yields 0..2r, so shifting by r covers both ends. For r=150 that is
        // nextInt(301), giving -150..+150.
        return RNG.nextInt(rangeMs * 2 + 1) - rangeMs; // [-rangeMs, +rangeMs]
    }

    // Delay counter: once charge hits threshold, wait N ticks before actually swinging.
    // EASY: up to 14 ticks of drift. PERFECT: 0 ticks → instant.
    private boolean readyToFire(float charge, float threshold) {
        // -1 means no delay has been rolled yet. The tick that rolls also counts down once, so a
        // roll of 6 returns false for six ticks and true on the seventh. Firing resets the
        // countdown to -1, so every swing gets a fresh roll.
        if (charge < threshold) return false;
        if (reactionCountdown == -1) reactionCountdown = rollReactionDelay();
        if (reactionCountdown > 0) {
            reactionCountdown--;
            return false;
        }
        reactionCountdown = -1;
        return true;
    }

    /**
     * Probability that a swing is intentionally "whiffed" — the rotation is
     * deliberately rotated off the target's hitbox so the raycast misses.
     * EASY whiffs noticeably; PERFECT never does.
     */
    private static float intentionalAimMissChance(BotSettings.Difficulty d) {
        return switch (d) {
            case EASY    -> 0.35f;
            case MEDIUM  -> 0.25f;
            case HARD    -> 0.10f;
            case EXPERT  -> 0.05f;
            case PERFECT -> 0.00f;
        };
    }

    /**
     * Compose the rotation to commit this swing with. Usually returns the
     * accurate {@code straightYaw/Pitch} unchanged; sometimes adds a random
     * yaw/pitch offset, producing a deliberate miss.
     */
    private float[] pickSwingRotation(EffectiveSettings es) {
        if (es.difficulty() == BotSettings.Difficulty.PERFECT) {
            return new float[] { straightYaw, straightPitch };
        }
        float yaw = straightYaw;
        float pitch = straightPitch;

        float missChance = intentionalAimMissChance(es.difficulty());
        // Math.random() returns values in [0,1). The >= test therefore whiffs with probability
        // missChance, e.g. 0.35 on EASY. A zero chance never whiffs.
        if (missChance <= 0f || Math.random() >= missChance) {
            return new float[] { yaw, pitch };
        }

        // Apply a miss vector: ±8° yaw, ±6° pitch.
        float yawOff = (RNG.nextFloat() - 0.5f) * 16f;   // ±8°
        float pitOff = (RNG.nextFloat() - 0.5f) * 12f;   // ±6°
        // (nextFloat-0.5)*16 spans [-8, 8) degrees of yaw and the pitch term spans [-6, 6). Pitch
        // is clamped to ±90 so a miss near straight up or down stays a valid look angle.
        float newYaw = BotMath.wrapDegrees(yaw + yawOff);
        float newPitch = Math.max(-90f, Math.min(90f, pitch + pitOff));
        return new float[] { newYaw, newPitch };
    }

    /**
     * Rotate to the chosen swing look, fire the swing, and notify the W-tap,
     * strafe and blockhit logic. Shared by every attack site in
     * {@link #tryAttack(WeaponSelector.WeaponType)}.
     */
    private void orientAndSwing(EffectiveSettings es) {
        float[] rot = pickSwingRotation(es);
        bot.method_36456(rot[0]);
        bot.method_36457(rot[1]);
        bot.method_5847(rot[0]);
        bot.method_5636(rot[0]);
        BotCommands.attackOnce(server, bot.method_5477().getString());
        pendingAttack = true;
        wTap.onAttack();
        strafeController.onAttack();
        // Optional post-hit blockhit.
        afterAttackBlockhit();
    }

    /**
     * Called once per tick after movement. Returns without swinging unless the bot faces the
     * target within 60° and is within 3 blocks.
     */
    private void tryAttack(WeaponSelector.WeaponType weapon) {
        if (target == null) return;

        // All early returns here leave combo and crit state as they are. Only the reach check
        // further down clears the crit-jump flag.
        if (!isFacingTarget()) return;
        if (!bot.method_6057(target)) return;
        if (weapon == WeaponSelector.WeaponType.MACE
                && !MaceSmashGates.botMayUseSmashFallBonus(bot)) {
            return;
        }
        EffectiveSettings esForAim = new EffectiveSettings(bot.method_5477().getString());

        double dist = bot.method_5739(target);
        // Leaving reach abandons a crit jump, so it is not fired later from a stale jump.
        if (dist > 3.0) { jumpedForCrit = false; return; }
        float charge = bot.method_7261(0f);

        String name = bot.method_5477().getString();
        boolean targetInWeb = targetIsInWeb();

        // Axe against a raised shield — hit as soon as the axe is nearly charged.
        if (weapon == WeaponSelector.WeaponType.AXE && target.method_6039()) {
            // Against a raised shield the axe skips the reaction delay and the crit jump.
            if (charge < 0.848f) return;
            bot.method_5728(true);
            orientAndSwing(esForAim);
            return;
        }

        // Hit on target landing.
        if (weapon == WeaponSelector.WeaponType.SWORD && !inCombo && !jumpedForCrit
                && targetLandWindow > 0 && bot.method_24828()
                && !target.method_6039() && charge >= 1.0f) {
            swingHold = 0;
            targetLandWindow = 0;
            BotCommands.setMovement(server, name, 1.0f, 0f);
            bot.method_5728(true);
            orientAndSwing(esForAim);
            jumpedForCrit = false;
            // A landing hit can open a combo of 2 + nextInt(4) = 2..5 hits.
            if (comboThisCycle) {
                inCombo = true;
                comboHitsLeft = 2 + RNG.nextInt(4);
            }
            return;
        }

        if (inCombo) {
            // Mid-combo: fire every swing at full charge.
            // Golden Rule — if the target is descending, hold the swing for a
            // few ticks (capped) so we catch them closer to landing.
            if (charge >= COMBO_ATTACK_AT) {
                // swingHold is shared with the default path and reset only when a swing fires. The
                // total hold across ticks is capped at GOLDEN_RULE_MAX_WAIT.
                if (targetDescending() && swingHold < GOLDEN_RULE_MAX_WAIT) {
                    swingHold++;
                    return;
                }
                swingHold = 0;
                BotCommands.setMovement(server, name, 1.0f, 0f);
                bot.method_5728(true);
                orientAndSwing(esForAim);
                // A combo hit clears the crit flag so a jump from before the combo does not fire
                // an extra swing.
                jumpedForCrit = false; // this combo hit takes priority
                comboHitsLeft--;
                if (comboHitsLeft <= 0) inCombo = false;
            }
            return;
        }

        // If already mid jump-for-crit, fire when falling (or after enough ticks)
        if (jumpedForCrit) {
            EffectiveSettings critEs = new EffectiveSettings(name);
            double critVelThreshold = switch (critEs.difficulty()) {
                case EASY   -> -0.15; // wait for a strong fall — late crits
                case MEDIUM -> -0.08;
                case HARD   -> -0.03;
                case EXPERT -> -0.01;
                case PERFECT-> 0.0;   // fire right past the apex
            };
            // The threshold is a vertical speed. PERFECT fires at the first tick of downward
            // speed, while EASY waits until it passes -0.15. A crit needs a fall, so the bot must
            // also have come down from the top (fall distance above 0).
            boolean falling = bot.method_18798().field_1351 < critVelThreshold && bot.field_6017 > 0;
            // After 15 ticks the swing fires anyway, so a jump that never falls past the threshold
            // does not stall the attack.
            boolean timedOut = tickCount - critJumpTick > 15;
            // Only this falling swing arms the follow-up window. The already-airborne swing
            // further down does not.
            if (falling || timedOut) {
                orientAndSwing(esForAim);
                jumpedForCrit = false;
                // Arm a follow-up crit window.
                critFollowUpWindow = CRIT_FOLLOWUP_TICKS;
            }
            return;
        }

        // Try to open a combo if conditions are right.
        if (shouldStartCombo()) {
            inCombo = true;
            comboHitsLeft = 2 + RNG.nextInt(4);
        }

        int nearbyEnemies = countNearbyEnemies();
        // The crowd count includes the target when it is a non-bot player within 3 blocks.
        if (nearbyEnemies >= 2 && weapon == WeaponSelector.WeaponType.SWORD && bot.method_24828()) {
            // Crowd — 2+ enemies within melee range: sprint forward and swing
            // on full charge instead of jumping for crits.
            if (charge >= 1.0f) {
                bot.method_5728(true);
                BotCommands.moveForward(server, name);
                orientAndSwing(esForAim);
                jumpedForCrit = false;
            }
            return;
        }

        // Crit: jump on full charge (after the reaction delay), swing on the way down.
        if (canAttemptCrit()) {
            // DoubleCrit: a crit just landed and the target is still airborne
            // close by — skip the reaction delay.
            boolean doubleCrit = critFollowUpWindow > 0 && !target.method_24828() && dist <= CRIT_PUNISH_RANGE;
            // A DoubleCrit needs only full charge and skips the reaction delay. A normal crit
            // waits for it.
            boolean fire = doubleCrit ? charge >= 1.0f : readyToFire(charge, 1.0f);
            if (fire) {
                if (bot.method_24828()) {
                    BotCommands.jumpOnce(server, name);
                    jumpedForCrit = true;
                    critJumpTick = tickCount;
                    // The follow-up window is used up by the jump, so one crit gets at most one
                    // DoubleCrit.
                    if (doubleCrit) critFollowUpWindow = 0;
                } else {
                    // Bot already airborne — fire now.
                    orientAndSwing(esForAim);
                }
            }
            return;
        }

        // This is reached when a crit is not possible, e.g. in water or moving fast, so any stale
        // crit flag is cleared.
        jumpedForCrit = false;

        // Hold the strike while the target is in a cobweb.
        if (targetInWeb) return;

        // Default: fire as soon as cooldown completes and reaction delay elapses,
        // with the Golden Rule hold for descending targets.
        if (charge >= 1.0f) {
            if (targetDescending() && swingHold < GOLDEN_RULE_MAX_WAIT) {
                swingHold++;
                return;
            }
            if (readyToFire(charge, 1.0f)) {
                swingHold = 0;
                bot.method_5728(true);
                orientAndSwing(esForAim);
            }
        }
    }

    /**
     * Post-attack blockhit: briefly raise the offhand shield after a swing,
     * with a difficulty-based duration.
     */
    private void afterAttackBlockhit() {
        if (!offhandManager.hasShieldInOffhand()) return;
        EffectiveSettings es = new EffectiveSettings(bot.method_5477().getString());
        int durationTicks = switch (es.difficulty()) {
            case EASY    -> 0;                                                       // never blockhit
            case MEDIUM  -> es.roll() ? 3 : 0;                                       // ~150ms, gated by roll
            case HARD    -> es.roll() ? 4 : 0;                                       // ~200ms, gated by roll
            case EXPERT  -> 5;                                                       // ~250ms, always
            case PERFECT -> 6;                                                       // ~300ms, always
        };
        // At 50 ms per tick, 3 ticks is 150 ms and 6 ticks is 300 ms. A zero result requests
        // nothing.
        if (durationTicks > 0) shieldController.requestBlockhit(durationTicks);
    }

    /** True if the target is airborne and its Y-velocity is downward. Used by Golden Rule. */
    private boolean targetDescending() {
        if (target == null || target.method_24828()) return false;
        // -0.08 ignores the slow start of a fall, so only a real descent triggers the hold.
        return target.method_18798().field_1351 < -0.08;
    }

    /**
     * True when the opponent is closing distance — velocity is non-negligible AND
     * moving toward us. Used by the combo W-tap moonwalk gate.
     */
    private boolean opponentAggressive() {
        if (!(target instanceof class_1657)) return false;
        class_243 tv = target.method_18798();
        double hs = Math.sqrt(tv.field_1352 * tv.field_1352 + tv.field_1350 * tv.field_1350);
        if (hs < 0.03) return false;
        class_243 toBot = bot.method_73189().method_1020(target.method_73189());
        double len = Math.sqrt(toBot.field_1352 * toBot.field_1352 + toBot.field_1350 * toBot.field_1350);
        if (len < 0.001) return false;
        // dot is the target's horizontal velocity projected onto the unit direction toward the
        // bot, in blocks per tick. Above 0.05 counts as closing in.
        double dot = (tv.field_1352 * toBot.field_1352 + tv.field_1350 * toBot.field_1350) / len;
        return dot > 0.05;
    }

    /** True when this hit-cycle rolled combo-enabled AND we're in the right range. */
    private boolean shouldStartCombo() {
        if (target == null) return false;
        if (!comboThisCycle) return false;
        if (jumpedForCrit) return false;
        if (bot.method_5739(target) > 3.5) return false;
        if (bot.method_6032() <= 6.0f) return false;
        if (target.method_6039()) return false;
        // Don't start combos while moving fast horizontally.
        class_243 vel = bot.method_18798();
        // 0.4 blocks per tick of horizontal speed is the cut-off.
        if (Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350) > 0.4) return false;
        return true;
    }

    /** Count non-bot players within 3 blocks of the bot. */
    private int countNearbyEnemies() {
        return (int) server.method_3760().method_14571().stream()
            .filter(class_3222::method_5805)
            .filter(p -> !p.method_7325())
            .filter(p -> !p.method_5752().contains("tellarix"))
            .filter(p -> bot.method_5739(p) <= 3.0)
            .count();
    }

    /** True if the bot may jump for a crit: not in water, not climbing, low horizontal speed. */
    private boolean canAttemptCrit() {
        if (bot.method_5799()) return false;
        if (bot.method_6101()) return false;
        class_243 vel = bot.method_18798();
        double horizVel = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
        // A crit jump is refused above 0.5 blocks per tick of horizontal speed.
        return horizVel <= 0.5;
    }

    /**
     * Jump Reset — tap Space when a player target is about to land a hit, to
     * reduce their knockback. Conditions: we're grounded, our own swing is
     * still charging, the target has a charged hit and is facing us.
     */
    private void tryJumpReset() {
        // The cooldown only counts down while this runs, which is only in the in-reach movement
        // branch.
        if (jumpResetCooldown > 0) { jumpResetCooldown--; return; }
        if (target == null || !bot.method_24828()) return;
        if (bot.method_5739(target) > JR_RANGE) return;
        if (!(target instanceof class_3222 tp)) return;
        // Skip when our own swing is almost ready.
        float myCharge = bot.method_7261(0f);
        // With our charge at 0.7 or more, the bot keeps its own swing instead of jumping.
        if (myCharge >= 0.7f) return;
        // Target must have a loaded attack.
        if (tp.method_7261(0f) < JR_CHARGE_THRESHOLD) return;
        // Must be facing us — look vec points mostly at us
        class_243 look = tp.method_5720();
        class_243 toBot = bot.method_73189().method_1020(tp.method_73189()).method_1029();
        // toBot is normalised in 3D and only its horizontal parts are used, so a height gap lowers
        // dot. On level ground, 0.7 means within about 45.6° of straight at the bot.
        double dot = look.field_1352 * toBot.field_1352 + look.field_1350 * toBot.field_1350;
        if (dot < JR_FACING_DOT) return;
        // Not every eligible hit — on a failed roll arm the cooldown so we
        // don't retry every tick.
        if (!new EffectiveSettings(bot.method_5477().getString()).roll()) {
            jumpResetCooldown = JR_COOLDOWN_TICKS;
            return;
        }
        BotCommands.jumpOnce(server, bot.method_5477().getString());
        jumpResetCooldown = JR_COOLDOWN_TICKS;
    }

    /**
     * True when the bot was just hit and its horizontal velocity is fast and points away from
     * the target — i.e. we are being knocked back. Without a hit it is the bot's own hop.
     */
    private boolean isKnockedBack() {
        if (target == null || bot.field_6235 <= 0) return false;
        class_243 vel = bot.method_18798();
        double horizSpeed = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
        // Knockback needs over 0.35 blocks per tick of horizontal speed plus any motion component
        // away from the target.
        if (horizSpeed <= 0.35) return false; // not moving much
        // Direction from bot to target — velocity opposing it means we're pushed away
        class_243 toTarget = target.method_73189().method_1020(bot.method_73189()).method_1029();
        double dot = vel.field_1352 * toTarget.field_1352 + vel.field_1350 * toTarget.field_1350;
        return dot < 0.0;
    }

    /** True when a player target is airborne, descending, not below us and has
     *  a loaded attack — i.e. they may be diving in for a crit. */
    private boolean incomingCritDive() {
        if (!(target instanceof class_1657 p)) return false;
        if (p.method_24828()) return false;
        if (p.method_18798().field_1351 > -0.05) return false;
        // A target more than 0.1 below the bot cannot be diving onto it.
        if (p.method_23318() < bot.method_23318() - 0.1) return false;
        return p.method_7261(0f) >= JR_CHARGE_THRESHOLD;
    }

    /** True when the target is well above the bot, close horizontally and falling fast — a mace dive. */
    private boolean isIncomingFallAttack(class_1309 target) {
        if (target == null) return false;
        if (target.method_23318() - bot.method_23318() < MACE_DIVE_HEIGHT_MIN) return false;
        // Horizontal gate stays tight: we only react to attackers actually aimed at us.
        double dx = target.method_23317() - bot.method_23317();
        double dz = target.method_23321() - bot.method_23321();
        // 12.25 is 3.5 squared, so no square root is needed.
        if (dx * dx + dz * dz > MACE_DIVE_HORIZ_SQR) return false;
        return target.method_18798().field_1351 < MACE_DIVE_FALL_VEL;
    }

    /** Kick off a per-tick dodge state — direction chosen perpendicular to bot-target vector. */
    private void startMaceDodge(class_1309 target) {
        // A restart while the dodge runs keeps its direction: turning round takes longer than a
        // refresh, and a side picked afresh would make the bot circle.
        if (dodgeTicksLeft > 0) { dodgeTicksLeft = MACE_DODGE_TICKS; return; }
        double dx = target.method_23317() - bot.method_23317();
        double dz = target.method_23321() - bot.method_23321();
        // Perpendicular — pick left or right randomly so dodges aren't trivially predictable
        int sign = RNG.nextBoolean() ? 1 : -1;
        // (-dz, dx) is the bot-to-target vector turned by 90°; sign picks the side.
        double perpX = -dz * sign;
        double perpZ =  dx * sign;
        double len = Math.sqrt(perpX * perpX + perpZ * perpZ);
        // A target straight overhead gives a near-zero vector that cannot be normalised, so a
        // fixed +X direction is used. Through the yaw formula below that becomes -90°.
        if (len < 0.01) { perpX = 1.0; perpZ = 0.0; }
        else { perpX /= len; perpZ /= len; }
        // Solve Minecraft yaw from the perpendicular unit vector.
        dodgeYaw = (float) Math.toDegrees(Math.atan2(-perpX, perpZ));
        // The yaw uses the same atan2(-x, z) form as isFacingTarget. For example, a unit vector of
        // (-1, 0) gives atan2(1, 0) = 90°.
        dodgeTicksLeft = MACE_DODGE_TICKS;
    }

    private void tickMaceDodgeMovement() {
        String name = bot.method_5477().getString();
        // The bot turns at the aiming speed and sprints forward, so its real heading lags dodgeYaw
        // by up to a few ticks.
        float lookYaw = BotMath.smoothYawToward(bot.method_5791(), dodgeYaw, AIM_HEAD_MAX_ROT_PER_TICK);
        lookYaw = BotMath.wrapDegrees(lookYaw);
        bot.method_36456(lookYaw);
        bot.method_5847(lookYaw);
        bot.method_5636(lookYaw);
        // Face the dodge direction and sprint forward.
        BotCommands.moveForward(server, name);
        bot.method_5728(true);
    }

    /**
     * Keep a shield raised when a mace dive is incoming.
     * Priority: offhand shield -> block with the offhand. Else a shield from the
     * inventory -> select it in the hotbar and block with the main hand.
     */
    private void startFallAttackShield() {
        if (offhandManager.hasShieldInOffhand()) {
            stopMainHandShield(); // if we previously put it in main hand, release it first
            fallShieldUsesOffhand = true;
            // The offhand path releases any main-hand shield first, so only one hand blocks.
            if (!bot.method_6115()) bot.method_6019(class_1268.field_5810);
            return;
        }

        fallShieldUsesOffhand = false;
        // A tracked hotbar slot is reused and reselected every tick, so a hotbar switch by other
        // code is undone.
        if (mainHandShieldSlot < 0) startMainHandShield();
        else {
            bot.method_31548().field_7545 = mainHandShieldSlot;
            if (!bot.method_6115()) bot.method_6019(class_1268.field_5808);
        }
    }

    /** Keep the active hand-specific shield use alive. */
    private void tickFallAttackShield() {
        if (fallShieldUsesOffhand) {
            if (!offhandManager.hasShieldInOffhand()) {
                fallShieldUsesOffhand = false;
                startMainHandShield();
                return;
            }
            // Use restarts when it has stopped or moved to the main hand.
            if (!bot.method_6115() || bot.method_6058() != class_1268.field_5810) bot.method_6019(class_1268.field_5810);
            return;
        }

        if (mainHandShieldSlot >= 0) {
            bot.method_31548().field_7545 = mainHandShieldSlot;
            if (!bot.method_6115()) bot.method_6019(class_1268.field_5808);
        } else {
            // With nothing tracked, the start path picks offhand or inventory again, which also
            // covers a shield picked up mid-dive.
            startFallAttackShield();
        }
    }

    /** Release whichever fall-shield path we started. */
    private void stopFallAttackShield() {
        stopMainHandShield();
        // The shield is released only when the offhand item in use really is a shield. Any other
        // offhand use, such as eating, is left running. This method is called on every tick the
        // shield window is closed, so it must do nothing when there is nothing to stop.
        if (fallShieldUsesOffhand
                && bot.method_6115() && bot.method_6058() == class_1268.field_5810
                && bot.method_6030().method_31574(class_1802.field_8255)) {
            bot.method_6021();
        }
        fallShieldUsesOffhand = false;
    }

    /**
     * Temporarily put a shield in main hand for deflection during dive attacks,
     * moving it into the hotbar first if it sits in the main inventory.
     */
    private void startMainHandShield() {
        class_1661 inv = bot.method_31548();
        // Find shield in inventory slots 0-35
        int srcSlot = -1;
        // Slots 0–8 are the hotbar and 9–35 the main inventory. Armor and offhand slots are not
        // searched, so an offhand shield is handled by the offhand path instead.
        for (int i = 0; i < 36; i++) {
            if (inv.method_5438(i).method_31574(class_1802.field_8255)) { srcSlot = i; break; }
        }
        // With no shield at all, the slot stays -1, so the next tick tries again.
        if (srcSlot < 0) return; // no shield anywhere

        int hotbarSlot;
        // A hotbar shield is selected where it is. Only a shield in the main inventory is moved,
        // and its source slot is remembered in mainHandShieldSrc.
        if (srcSlot < 9) {
            hotbarSlot = srcSlot;
            mainHandShieldSrc = -1;
        } else {
            hotbarSlot = InventoryUtils.moveToHotbarSafe(inv, srcSlot);
            mainHandShieldSrc = srcSlot;
        }
        mainHandShieldSlot = hotbarSlot;
        inv.field_7545     = hotbarSlot;
        bot.method_6019(class_1268.field_5808);
    }

    /**
     * Stop using a main-hand shield and clear the tracked slots.
     */
    private void stopMainHandShield() {
        if (mainHandShieldSlot < 0) return;
        // The main hand is released only if it is actively using a shield. Some other main-hand
        // use is not cut off. The slot fields are cleared either way.
        if (bot.method_6115() && bot.method_6058() == class_1268.field_5808
                && bot.method_6030().method_31574(class_1802.field_8255)) {
            bot.method_6021();
        }
        mainHandShieldSlot = -1;
        mainHandShieldSrc = -1;
    }

    /**
     * Hold a 7–20 block band for ranged attacks: back up when too close,
     * chase when too far, otherwise stand still.
     */
    private void manageRangedPosition(double dist) {
        String name = bot.method_5477().getString();
        // Too close backs away without pathing. Too far paths and sprints. In between stands still
        // so shots are steady.
        if (dist < 7.0) {
            // Too close — back away.
            pathFollower.reset();
            BotCommands.moveBackward(server, name);
            bot.method_5728(false);
        } else if (dist > 20.0) {
            pathFollower.chase(target, target.method_73189());
            bot.method_5728(true);
            bunnyHopController.tick(true); // closing gap — hop over terrain
        } else {
            pathFollower.reset();
            BotCommands.stopMoving(server, name);
            bot.method_5728(false);
        }
    }

    private void idle() {
        // Wander; fall back to standing still and looking around when the
        // wander controller has nothing to do.
        if (!wanderController.tick()) {
            BotCommands.stopMoving(server, bot.method_5477().getString());
            bot.method_5728(false);
            idleLook();
        }
        // Idle-crossbow: preload a crossbow when one is available.
        if (weaponSelector.selectCrossbowIfAvailable()) {
            // Preloading only runs when the crossbow could be selected.
            rangedController.tickPreload();
        }
    }

    /**
     * Slow head turn toward the nearest player so the bot doesn't stare
     * into the void while idle. Called from {@link #idle()}.
     */
    private void idleLook() {
        // Find nearest alive player (excluding self).
        String myName = bot.method_5477().getString();
        class_3222 nearest = server.method_3760().method_14571().stream()
            .filter(class_3222::method_5805)
            .filter(p -> !p.method_7325())
            .filter(p -> !p.method_5477().getString().equals(myName))
            .min(Comparator.comparingDouble(bot::method_5739))
            .orElse(null);
        if (nearest == null) return;

        float[] angles = BotMath.getAngles(
            bot.method_33571().field_1352, bot.method_33571().field_1351, bot.method_33571().field_1350,
            nearest.method_23317(), nearest.method_23320(), nearest.method_23321());

        // 14° per tick is slower than combat aim, so a 180° turn takes 13 ticks.
        float lookYaw = BotMath.smoothYawToward(bot.method_5791(), angles[0], IDLE_LOOK_MAX_ROT_PER_TICK);
        lookYaw = BotMath.wrapDegrees(lookYaw);
        bot.method_36456(lookYaw);
        bot.method_5847(lookYaw);
        bot.method_5636(lookYaw);
        bot.method_36457(angles[1]);
    }

    /** Stamp of the last tick when anchor-mode was executing — used for min-gap enforcement. */
    private int lastAnchorActiveTick = -10_000;

    // ── Low-ground positioning ──────────────────────────────────────────────────
    private static final int LOW_GROUND_RADIUS   = 6;   // blocks scan radius
    private static final int LOW_GROUND_MAX_DROP = 8;   // max blocks below the target's feet
    private static final int LOW_GROUND_MIN_DROP = 2;   // min drop to bother
    private static final double LOW_GROUND_PLACE_RANGE = 5.0; // must be within N blocks of target horizontally

    /**
     * Randomised choice between anchor and crystal mode, biased by the
     * target's posture (on ground, health, speed, elevation). Never anchor in
     * the Nether; in cPvP, not within {@link #CPVP_ANCHOR_MIN_GAP_TICKS}
     * ticks of the last time anchor mode was executing.
     */
    private boolean preferAnchorOverCrystal(class_1309 t) {
        if (t == null) return false;
        // Nether: anchors don't explode — never pick anchor mode there.
        if (bot.method_51469().method_27983() == class_1937.field_25180) return false;
        boolean cpvp = inCrystalPvpMode(t);
        // lastAnchorActiveTick starts at -10 000, so the gap check passes on the first fight. The
        // 140-tick gap (7 s) only changes which controller is tried first. When anchor is not
        // preferred, the routing code still falls back to anchor after crystal fails.
        if (cpvp && tickCount - lastAnchorActiveTick < CPVP_ANCHOR_MIN_GAP_TICKS) return false;

        // The score is a probability between about -0.05 and 0.37. A grounded, still target above
        // 14 HP on level ground gets 0.1+0.12+0.08+0.07 = 0.37, so anchor is tried first 37% of
        // the time. The same target 2+ blocks above the bot in cPvP drops to 0.22. A negative
        // score never picks anchor.
        double score = 0.1;
        if (t.method_24828()) score += 0.12;
        if (t.method_6032() > 14.0f) score += 0.08;
        double speedSq = t.method_18798().method_37268();
        if (speedSq < 0.02) score += 0.07;
        if (cpvp && t.method_23318() - bot.method_23318() >= 2.0) score -= 0.15;

        return RNG.nextDouble() < score;
    }

    /**
     * Returns true when the bot should use dedicated Crystal PvP or Anchor PvP
     * against this target: the target is alive and within 24 blocks, the bot
     * carries a totem, and it has either crystals + obsidian, or anchors +
     * glowstone outside the Nether.
     */
    private boolean inCrystalPvpMode(class_1309 t) {
        if (t == null || !t.method_5805()) return false;
        // 24 blocks is the range limit. A target farther away never enables crystal play.
        if (bot.method_5739(t) > 24.0) return false;
        if (!hasItemInInventory(class_1802.field_8288)) return false;
        boolean crystalReady = hasItemInInventory(class_1802.field_8301)
            && hasItemInInventory(class_1802.field_8281);
        boolean anchorReady = hasItemInInventory(class_1802.field_23141)
            && hasItemInInventory(class_1802.field_8801)
            && bot.method_51469().method_27983() != class_1937.field_25180;
        return crystalReady || anchorReady;
    }

    private boolean hasItemInInventory(class_1792 item) {
        class_1661 inv = bot.method_31548();
        // 0..40 covers the hotbar, main inventory, armor and offhand slots. A totem held in the
        // offhand therefore counts.
        for (int i = 0; i <= 40; i++) {
            if (inv.method_5438(i).method_31574(item)) return true;
        }
        return false;
    }

    /**
     * Scans the area around and below the target for a standable spot that is
     * meaningfully lower than the target's Y.
     *
     * @return the bottom center of the block to stand in, or {@code null}
     *         if no good spot is found within radius.
     */
    private class_243 findLowGroundNearTarget(class_1309 target) {
        if (target == null) return null;
        class_1937 level = bot.method_51469();
        double targetX = target.method_23317();
        double targetZ = target.method_23321();
        int targetFeetY = (int) Math.floor(target.method_23318());

        class_243 best = null;
        double bestHorizSq = Double.MAX_VALUE;

        // The scan checks a 13×13 grid of columns around the target and up to 7 depths per column,
        // so at most 1183 floor tests.
        for (int dx = -LOW_GROUND_RADIUS; dx <= LOW_GROUND_RADIUS; dx++) {
            for (int dz = -LOW_GROUND_RADIUS; dz <= LOW_GROUND_RADIUS; dz++) {
                int x = (int) Math.floor(targetX) + dx;
                int z = (int) Math.floor(targetZ) + dz;
                // Scan downward from below target feet
                for (int dy = LOW_GROUND_MIN_DROP; dy <= LOW_GROUND_MAX_DROP; dy++) {
                    // The floor needs a solid top face, and the two blocks above it must be empty
                    // so the bot fits standing up.
                    class_2338 floor = new class_2338(x, targetFeetY - dy, z);
                    // Need solid floor + 2-block air column to stand in
                    if (!level.method_8320(floor).method_26206(level, floor, class_2350.field_11036)) continue;
                    class_2338 stand = floor.method_10084();
                    if (!level.method_8320(stand).method_26215()) continue;
                    if (!level.method_8320(stand.method_10084()).method_26215()) continue;
                    // Candidate good. Prefer candidates closer to target.
                    class_243 standVec = class_243.method_24953(stand);
                    double hdx = standVec.field_1352 - targetX;
                    double hdz = standVec.field_1350 - targetZ;
                    double horizSq = hdx * hdx + hdz * hdz;
                    // horizSq depends only on x and z, so it is the same at every depth in a
                    // column. Once it exceeds 5² = 25, the whole column is skipped.
                    if (horizSq > LOW_GROUND_PLACE_RANGE * LOW_GROUND_PLACE_RANGE) break; // too far, try next column
                    if (horizSq < bestHorizSq) {
                        bestHorizSq = horizSq;
                        best = standVec;
                    }
                    // Only the highest standable spot per column is kept. The winner is the column
                    // nearest the target horizontally, not the lowest spot.
                    break; // first good spot for this column
                }
            }
        }

        return best;
    }

    /** True when the target lies within ±60° of the bot's head yaw. */
    private boolean isFacingTarget() {
        if (target == null) return false;
        double dx = target.method_23317() - bot.method_23317();
        double dz = target.method_23321() - bot.method_23321();
        // Same yaw form as elsewhere: a target at +Z gives 0° and one at -X gives 90°.
        float angleToTarget = (float) Math.toDegrees(Math.atan2(-dx, dz));
        float diff = Math.abs(BotMath.wrapDegrees(bot.method_5791() - angleToTarget));
        // The check uses head yaw, so the body may still be turning when a swing fires.
        return diff < 60;
    }

    /** Per-tick handler when this bot is assigned to follow a player named {@code followName}. */
    private void tickFollow(String followName) {
        class_3222 followEntity = BotManager.resolveNonBotPlayerByName(server, followName);
        if (followEntity == null || !followEntity.method_5805()) {
            // Player gone — stay put
            BotCommands.stopMoving(server, bot.method_5477().getString());
            bot.method_5728(false);
            return;
        }
        // Always look toward the player
        double dx = followEntity.method_23317() - bot.method_23317();
        double dz = followEntity.method_23321() - bot.method_23321();
        // Yaw snaps to the followed player with no smoothing, and pitch is left as it was.
        float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        bot.method_36456(yaw);
        bot.method_5847(yaw);
        bot.method_5636(yaw);

        double dist = bot.method_5739(followEntity);
        if (dist > 2.5) {
            // getTarget() returns the followed player only during the chase call. The fight target
            // is restored right after, so combat state carries over when following ends.
            class_1309 prevTarget = target;
            // Temporarily make the follow entity the target while chasing, then restore it
            target = followEntity;
            pathFollower.chase(followEntity);
            target = prevTarget;
            // The bot walks between 2.5 and 6 blocks and sprints beyond 6.
            bot.method_5728(dist > 6.0);
        } else {
            pathFollower.reset();
            BotCommands.stopMoving(server, bot.method_5477().getString());
            bot.method_5728(false);
        }
    }

    public class_1309 getTarget() { return target; }
    public class_3222 getBot() { return bot; }
    public String getRevengeTargetName() { return revengeTargetName; }
    /**
     * This sets the revenge name directly, without the spectator, creative or alliance checks.
     * findTarget applies those on its next pass.
     */
    public void notifyHurtBy(String attackerName) { this.revengeTargetName = attackerName; }
}
