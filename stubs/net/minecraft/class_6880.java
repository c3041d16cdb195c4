// Stand-in for Minecraft's RegistryEntry (class_6880): here an enchantment named by its key.
package net.minecraft;

public record class_6880(class_5321 key) {
    public boolean method_40225(class_5321 k) { return key.equals(k); }
}
