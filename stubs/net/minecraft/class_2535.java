// Stand-in for Minecraft's ClientConnection (class_2535): no network here, so it carries nothing.
package net.minecraft;

public class class_2535 {
    public class_2535(class_2598 side) {}
}
