// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, hunger, game mode, attack cooldown, attacks, open
// menus, gliding with an elytra and a spear's lunge.
package net.minecraft;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private static final int REGEN_TICKS = 80;   // one health point per 4 s while well fed
    private static final double LUNGE = 1.2;     // blocks/tick a spear's lunge adds

    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1702 hunger = new class_1702();
    public int field_6273;                       // lastAttackedTicks
    public class_1703 field_7512;                // currentScreenHandler
    public class_2561 screenTitle;               // stand-in only: the open menu's title
    public boolean creative;                     // stand-in only: survival or creative
    private int nextSyncId = 1;

    protected class_1657(class_1937 world, GameProfile profile) { super(world, profile.name()); this.profile = profile; }

    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }
    public class_1702 method_7344() { return hunger; }
    public boolean method_68878() { return creative; }
    @Override public class_1799 method_5998(class_1268 hand) { return inventory.method_5438(hand == class_1268.field_5808 ? inventory.field_7545 : 40); }
    @Override public void method_6122(class_1268 hand, class_1799 stack) { inventory.method_5447(hand == class_1268.field_5808 ? inventory.field_7545 : 40, stack); }
    @Override protected int armor() {
        int a = 0;
        for (int i = 36; i < 40; i++) a += inventory.method_5438(i).method_7909().armor;
        return a;
    }

    /** The arrows a ranged weapon would shoot: the first arrow stack the player carries, or empty. */
    public class_1799 method_18808(class_1799 weapon) {
        for (int i = 0; i <= 40; i++) if (inventory.method_5438(i).method_31574(class_1802.field_8107)) return inventory.method_5438(i);
        return class_1799.field_8037;
    }

    public float method_7279() { return (float) (20.0 / method_6047().method_7909().attackSpeed); }
    public float method_7261(float baseTime) { return Math.max(0f, Math.min(1f, (field_6273 + baseTime) / method_7279())); }
    public void method_7350() {
        field_6273 = 0;
        // Stand-in: a jab with a spear lunges its wielder along its look, as the Lunge enchantment does.
        if (method_6047().method_31574(class_1802.field_63390)) {
            method_18799(method_18798().method_1019(method_5720().method_1021(LUNGE)));
            method_24830(false);
            class_1937.log(this + " lunged with a spear");
        }
    }

    /** A player pressing jump in the air: it starts gliding when it wears an elytra. */
    public boolean method_23668() {
        if (method_24828() || gliding || !method_63628()) return false;
        gliding = true;
        class_1937.log(this + " started gliding");
        return true;
    }

    @Override protected boolean method_63628() { return inventory.method_5438(38).method_31574(class_1802.field_8833); }

    /** A melee hit: damage scaled by the cooldown, a crit while falling, the item's bonus, knockback, and the axe that lowers a shield. */
    public void method_7324(class_1297 target) {
        if (target.method_5698(this)) return;
        float charge = method_7261(0.5f);
        class_1792 item = method_6047().method_7909();
        float damage = (float) item.attackDamage * (0.2f + charge * charge * 0.8f);
        if (charge > 0.9f && field_6017 > 0 && !method_24828()) damage *= 1.5f;
        class_1282 source = new class_1282(this);
        // The item's bonus (the mace's smash) scales with the charge, as in the game.
        damage += item.method_58403(target, damage, source) * charge;
        if (target instanceof class_1309 l && l.method_6039() && item.axe) {
            l.method_6021();
            l.shieldDisabledTicks = 100;
            class_1937.log(this + " disabled " + target + "'s shield with an axe");
        }
        boolean knock = method_5624() && charge > 0.9f;
        if (target.method_64397((class_3218) method_37908(), source, damage)) {
            if (target instanceof class_1309 l) item.method_59978(method_6047(), l, this);
            class_243 dir = target.method_73189().method_1020(method_73189()).method_1029();
            double kb = 0.4 + (knock ? 0.5 : 0);
            target.method_18800(dir.field_1352 * kb, target.method_24828() ? 0.36 : target.method_18798().field_1351, dir.field_1350 * kb);
            if (knock) method_5728(false);
        }
        method_7350();
    }

    public OptionalInt method_17355(class_3908 factory) {
        int id = nextSyncId++;
        field_7512 = factory.createMenu(id, inventory, this);
        screenTitle = factory.method_5476();
        return OptionalInt.of(id);
    }

    public void method_7346() { field_7512 = null; screenTitle = null; }

    @Override
    public void tick() {
        field_6273++;
        if (method_5805() && hunger.method_7586() >= 18 && method_6032() < method_6063() && field_6012 % REGEN_TICKS == 0)
            method_6033(method_6032() + 1);
        super.tick();
    }
}
