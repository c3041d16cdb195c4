// Stand-in for Minecraft's TntMinecartEntity (class_1701): sits on its rail; a burning arrow or an explosion sets it
// off, an explosion of power 4.
package net.minecraft;

public class class_1701 extends class_1297 {
    private static final float POWER = 4;

    public class_1701(class_1937 world) { super(world, "tnt_minecart"); }

    @Override public class_238 method_5829() { return new class_238(method_23317() - 0.49, method_23318(), method_23321() - 0.49, method_23317() + 0.49, method_23318() + 0.7, method_23321() + 0.49); }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        method_31472();
        world.explode("a TNT minecart", source.method_5529(), method_73189(), POWER);
        return true;
    }
}
