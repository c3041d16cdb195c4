// Stand-in for Minecraft's EndCrystalEntity (class_1511): any damage sets it off, an explosion of power 6.
package net.minecraft;

public class class_1511 extends class_1297 {
    private static final float POWER = 6;

    public class_1511(class_1937 world, double x, double y, double z) { super(world, "end_crystal"); method_5814(x, y, z); }

    @Override public class_238 method_5829() { return new class_238(method_23317() - 1, method_23318(), method_23321() - 1, method_23317() + 1, method_23318() + 2, method_23321() + 1); }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        method_31472();
        world.explode("an end crystal", source.method_5529(), method_73189(), POWER);
        return true;
    }
}
