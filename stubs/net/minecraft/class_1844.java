// Stand-in for Minecraft's PotionContentsComponent (class_1844): the potion a bottle holds, and applying it to whoever
// drinks it or stands in its splash: instant health heals 4 points per level, other effects are added.
package net.minecraft;

public class class_1844 {
    private final class_1842 potion;

    public class_1844(class_1842 potion) { this.potion = potion; }

    public Iterable<class_1293> method_57397() { return potion.method_8049(); }

    public void method_62839(class_1309 entity) {
        for (class_1293 e : method_57397()) {
            if (e.method_5579() == class_1294.field_5915) entity.method_6033(entity.method_6032() + (4 << e.method_5578()));
            else entity.method_6092(e);
            class_1937.log(entity + " got " + e.method_5579() + ", health " + entity.method_6032());
        }
    }
}
