// Stand-in for Minecraft's Text (class_2561): plain strings; colour codes are kept as written.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String s) { return new class_5250(s); }
}
