/*
 * Builds a 54-slot chest-style menu in which every slot first gets a copy of a filler item, then
 * slots 11 and 15 are overwritten with the two buttons. Clicks are handled by slot number alone. A
 * confirm click removes the team from TeamManager, writes settings only when a server is running,
 * and closes the menu. The team name is fixed at construction and feeds both the button labels and
 * the delete call.
 */
package tellarix.gui;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3917;

import tellarix.SettingsPersistence;
import tellarix.TellaRix;
import tellarix.team.TeamManager;

/**
 * TeamDeleteConfirmMenu — asks before a team is deleted. Slot 11 confirms: the team is
 * deleted, the change saved and the menu closed. Slot 15 cancels and closes it.
 */
public final class TeamDeleteConfirmMenu extends class_1703 {

    /**
     * Six rows of nine; slots 11 and 15 both fall in the second row, in its third and seventh
     * columns.
     */
    private static final int SIZE = 6 * 9;
    private static final int SLOT_CONFIRM = 11;
    private static final int SLOT_CANCEL  = 15;

    /**
     * Not checked against TeamManager here; if no team has this name, delete removes nothing from
     * the map.
     */
    private final String teamName;

    public TeamDeleteConfirmMenu(int syncId, class_1661 inv, String teamName) {
        super(class_3917.field_17327, syncId);
        this.teamName = teamName;
        class_1277 container = new class_1277(SIZE);
        class_1799 filler = TeamBuilderMenu.makeItem(class_1802.field_8871, " ");
        // The whole container is filled first so the two button writes that follow replace only
        // slots 11 and 15.
        for (int i = 0; i < SIZE; i++) container.method_5447(i, filler.method_7972());
        container.method_5447(SLOT_CONFIRM, TeamBuilderMenu.makeItem(class_1802.field_8581,
            "§c🗑 Delete " + teamName, "§7The team and its settings are removed.", "§8This cannot be undone."));
        container.method_5447(SLOT_CANCEL, TeamBuilderMenu.makeItem(class_1802.field_8879,
            "§7Cancel", "§7Keep team §e" + teamName + "§7."));
        TeamBuilderMenu.lockedSlots(container).forEach(this::method_7621);
    }

    @Override public boolean method_7597(class_1657 player) { return true; }
    /**
     * Returns true for every player, and the same constant stack for every index.
     */
    @Override public class_1799 method_7601(class_1657 player, int i) { return class_1799.field_8037; }

    @Override
    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        // Button and click type are never read, so any kind of click on slot 11 deletes; every
        // other slot id, filler or out of range, does nothing.
        if (slotId == SLOT_CONFIRM) {
            TeamManager.delete(teamName);
            // With TellaRix.SERVER null the team is gone from memory but nothing is written, so it
            // would come back on the next load.
            if (TellaRix.SERVER != null) SettingsPersistence.save(TellaRix.SERVER);
            // The menu closes after a confirm whether or not the save ran.
            player.method_7346();
        } else if (slotId == SLOT_CANCEL) {
            player.method_7346();
        }
    }
}
