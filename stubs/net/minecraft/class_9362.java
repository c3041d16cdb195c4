// Stand-in for Minecraft's MaceItem (class_9362): the smash: extra damage by the wielder's fall when it falls more
// than 1.5 blocks and is not gliding, and a smash hit negates the wielder's fall damage.
package net.minecraft;

public class class_9362 extends class_1792 {
    public class_9362() { super("mace"); weapon(6, 0.6); }

    public static boolean method_58659(class_1309 attacker) { return attacker.field_6017 > 1.5f && !attacker.method_6128(); }

    /** The game's smash bonus: 4 per block for the first 3 blocks fallen, 2 per block up to 8, then 1. */
    @Override
    public float method_58403(class_1297 target, float baseDamage, class_1282 source) {
        if (!(source.method_5529() instanceof class_1309 a) || !method_58659(a)) return 0;
        float h = a.field_6017;
        return h <= 3 ? 4 * h : h <= 8 ? 12 + 2 * (h - 3) : 22 + h - 8;
    }

    @Override
    public void method_59978(class_1799 stack, class_1309 target, class_1309 attacker) {
        if (!method_58659(attacker)) return;
        class_1937.log(attacker + " smashed " + target + " with a mace after a " + String.format("%.1f", attacker.field_6017) + " block fall");
        attacker.field_6017 = 0;
    }
}
