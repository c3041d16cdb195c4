// Stand-in for Minecraft's HungerManager (class_1702): food level and saturation.
package net.minecraft;

public class class_1702 {
    private int food = 20;
    private float saturation = 5f;

    public int method_7586() { return food; }
    public void method_7580(int f) { food = Math.max(0, Math.min(20, f)); }
    public void method_7585(int nutrition, float sat) { method_7580(food + nutrition); saturation = Math.min(food, saturation + sat); }
}
