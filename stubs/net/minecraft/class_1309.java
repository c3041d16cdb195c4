// Stand-in for Minecraft's LivingEntity (class_1309): health, hurt time, last attacker, item use, a totem, status effects,
// and movement from its input (forward/strafe, sprint, sneak, jump) or a glide.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private static final double WALK = 0.216, SPRINT = 0.28;   // blocks/tick
    private static final int HURT_TICKS = 10;
    private static final int ATTACKER_MEMORY = 100;            // ticks
    private static final int SHIELD_RAISE_TICKS = 5;
    private static final double GLIDE_LIFT = 0.06;             // blocks/tick² of gravity a glide takes off

    private float health = 20f;
    public int field_6235;            // hurtTime
    public float field_6250;          // forwardSpeed
    public float field_6212;          // sidewaysSpeed
    public boolean field_6282;        // jumping
    private class_1309 attacker;
    private int attackedAt;
    private class_1268 activeHand;
    private int useTimeLeft, useTimeMax;
    public int shieldDisabledTicks;   // stand-in only: an axe hit lowers a shield for a while
    boolean gliding;                  // stand-in only: started by a player's checkGliding
    private final Map<class_1291, Integer> effects = new HashMap<>();   // effect -> ticks left

    protected class_1309(class_1937 world, String name) { super(world, name); }

    public abstract class_1799 method_5998(class_1268 hand);
    public abstract void method_6122(class_1268 hand, class_1799 stack);
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    public float method_6032() { return health; }
    public void method_6033(float f) { health = Math.max(0f, Math.min(method_6063(), f)); }
    public float method_6063() { return 20f; }
    @Override public boolean method_5805() { return !method_31481() && health > 0; }
    public class_1309 method_6065() { return field_6012 - attackedAt <= ATTACKER_MEMORY ? attacker : null; }
    public boolean method_6101() { return false; }   // no climbable block exists in this world
    public boolean method_6128() { return gliding; }
    /** Whether it wears something to glide with; here only a player can, with an elytra. */
    protected boolean method_63628() { return false; }
    /**
     * Only the duration is kept, an existing effect of the type is always overwritten, and the
     * result is always true; the game keeps a stronger or longer effect and can refuse one.
     */
    public boolean method_6092(class_1293 e) { effects.put(e.method_5579(), e.method_5584()); return true; }
    public boolean method_6059(class_1291 type) { return effects.containsKey(type); }

    public void method_6100(boolean b) { field_6282 = b; }
    public void method_6043() {
        if (!method_24828()) return;
        class_243 v = method_18798();
        double boost = method_5624() ? 0.2 : 0;
        double w = Math.toRadians(method_36454());
        method_18800(v.field_1352 - Math.sin(w) * boost, 0.42, v.field_1350 + Math.cos(w) * boost);
        method_24830(false);
    }

    public boolean method_6057(class_1297 o) {
        class_243 a = method_33571(), b = o.method_33571();
        double d = a.method_1022(b);
        // Samples the eye-to-eye line every quarter block with no range limit; the game raycasts
        // exactly and gives false beyond 128 blocks.
        for (double t = 0; t < d; t += 0.25) {
            class_243 p = a.method_1019(b.method_1020(a).method_1021(t / d));
            class_2338 bp = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            if (!method_37908().method_8320(bp).method_26220(method_37908(), bp).method_1110()) return false;
        }
        return true;
    }

    public boolean method_6115() { return activeHand != null; }
    public class_1268 method_6058() { return activeHand; }
    public class_1799 method_6030() { return activeHand == null ? class_1799.field_8037 : method_5998(activeHand); }
    public int method_6048() { return activeHand == null ? 0 : useTimeMax - useTimeLeft; }
    public void method_6019(class_1268 hand) {
        class_1799 s = method_5998(hand);
        if (s.method_7960() || activeHand != null) return;
        activeHand = hand;
        useTimeMax = useTimeLeft = s.method_7909().method_7881(s, this);
    }
    public void method_6021() { activeHand = null; useTimeLeft = 0; }
    public void method_6075() {
        class_1799 s = method_6030();
        if (activeHand != null) s.method_7909().method_7840(s, method_37908(), this, useTimeLeft);
        method_6021();
    }
    public boolean method_6039() {
        return activeHand != null && shieldDisabledTicks == 0 && method_6030().method_31574(class_1802.field_8255)
                && method_6048() >= SHIELD_RAISE_TICKS;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Any hit during the 10 hurt ticks is ignored here; the game lets a stronger hit through
        // for the difference.
        if (!method_5805() || field_6235 > 0) return false;
        class_1297 by = source.method_5529();
        if (by != null && method_6039() && facing(by)) {
            class_1937.log(this + " blocked a hit from " + by + " with a shield");
            ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, 0f, true);
            return false;
        }
        // Each armour point takes 4% off, up to 20 points (6 damage against 10 points leaves 3.6);
        // the game's formula also weighs the damage and armour toughness.
        float taken = amount * (1 - Math.min(20, armor()) * 0.04f);
        health = Math.max(0f, health - taken);
        field_6235 = HURT_TICKS;
        if (by instanceof class_1309 l) { attacker = l; attackedAt = field_6012; }
        class_1937.log(this + " took " + String.format("%.1f", taken) + " damage" + (by != null ? " from " + by : "")
                + ", health " + String.format("%.1f", health));
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, taken, false);
        if (health <= 0 && !useTotem()) class_1937.log(this + " died");
        return true;
    }

    /** Armour points worn; living entities other than players wear none here. */
    protected int armor() { return 0; }

    private boolean facing(class_1297 o) {
        class_243 look = method_5720(), to = o.method_73189().method_1020(method_73189()).method_1029();
        return look.field_1352 * to.field_1352 + look.field_1350 * to.field_1350 > 0;
    }

    private boolean useTotem() {
        for (class_1268 h : class_1268.values()) {
            class_1799 s = method_5998(h);
            if (s.method_31574(class_1802.field_8288)) {
                s.method_7934(1);
                // The game also clears effects and grants regeneration, absorption and fire
                // resistance; here only health is set to 1.
                health = 1f;
                class_1937.log(this + " used a totem of undying");
                return true;
            }
        }
        return false;
    }

    @Override protected void onLanding(float damage) {
        method_64397((class_3218) method_37908(), new class_1282(null), damage);
    }

    @Override
    public void tick() {
        if (field_6235 > 0) field_6235--;
        if (shieldDisabledTicks > 0) shieldDisabledTicks--;
        // Effects only count down here; none changes health, damage or speed as in the game.
        effects.replaceAll((e, t) -> t - 1);
        effects.values().removeIf(t -> t <= 0);
        if (!method_5805()) return;
        if (activeHand != null) {
            class_1799 s = method_6030();
            s.method_7909().method_7852(method_37908(), this, s, useTimeLeft);
            if (activeHand != null && --useTimeLeft == 0) {
                class_1268 hand = activeHand;
                activeHand = null;
                method_6122(hand, s.method_7909().method_7861(s, method_37908(), this));
            }
        }
        if (gliding && (method_24828() || !method_63628())) {
            gliding = false;
            class_1937.log(this + " stopped gliding");
        }
        if (gliding) {
            // The plainest glide: most of gravity lifted and the speed turned toward the look.
            class_243 look = method_5720(), v = method_18798();
            v = v.method_1021(0.9).method_1019(look.method_1021(v.method_1033() * 0.1));
            method_18800(v.field_1352 * 0.99, v.field_1351 + GLIDE_LIFT, v.field_1350 * 0.99);
            super.tick();
            return;
        }
        float f = field_6250, s = field_6212;
        double len = Math.sqrt(f * f + s * s);
        if (len > 1) { f /= len; s /= len; }
        double speed = method_5624() && f > 0 ? SPRINT : WALK;
        if (method_5715()) speed *= 0.3;
        if (activeHand != null) speed *= 0.2;
        double w = Math.toRadians(method_36454());
        double ix = (-Math.sin(w) * f + Math.cos(w) * s) * speed, iz = (Math.cos(w) * f + Math.sin(w) * s) * speed;
        class_243 v = method_18798();
        double keep = method_24828() ? 0.4 : 0.91, add = method_24828() ? 0.6 : 0.1;
        method_18800(v.field_1352 * keep + ix * add, v.field_1351, v.field_1350 * keep + iz * add);
        if (field_6282) method_6043();
        super.tick();
    }
}
