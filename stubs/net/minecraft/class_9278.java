// Stand-in for Minecraft's ChargedProjectilesComponent (class_9278): what a crossbow is loaded with.
package net.minecraft;

import java.util.List;

public record class_9278(List<class_1799> projectiles) {}
