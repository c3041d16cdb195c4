// Stand-in for Minecraft's ScreenHandler (class_1703): a menu's slots; there is no client to sync with.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    protected class_1703(class_3917 type, int syncId) {}

    protected class_1735 method_7621(class_1735 slot) { field_7761.add(slot); return slot; }
    public abstract boolean method_7597(class_1657 player);
    public abstract class_1799 method_7601(class_1657 player, int slot);
    public void method_7593(int slotId, int button, class_1713 type, class_1657 player) {}
    public void method_34252() {}
}
