// Stand-in for Minecraft's ZombieEntity (class_1642): the hostile mob the host console's "mob" line makes.
package net.minecraft;

public class class_1642 extends class_1308 implements class_1569 {
    public class_1642(class_1937 world, String name) { super(world, name); }
}
