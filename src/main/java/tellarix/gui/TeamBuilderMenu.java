/*
 * Builds a locked 54-slot chest view for choosing one team's bots. The constructor takes a fixed,
 * sorted list of the online players tagged as bots, then fills the container from it. Each click
 * on a head maps the slot back to a list index and toggles that bot in the team. After each click
 * the grid is rebuilt from the team's current membership and the settings are saved.
 */
package tellarix.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import tellarix.SettingsPersistence;
import tellarix.TellaRix;
import tellarix.bot.BotManager;
import tellarix.team.TeamManager;

/**
 * TeamBuilderMenu — changes which bots are in a team.
 *
 * Layout (54 slots): slot 4 is the team info, slots 9–53 the bots online as heads, members
 * marked. A click on a head adds that bot to the team (taking it out of any other) or takes it
 * out, then saves.
 */
public final class TeamBuilderMenu extends class_1703 {

    private static final int SIZE = 6 * 9;
    private static final int SLOT_INFO = 4;
    /**
     * Slots 9 to 53 give 45 cells for heads, so at most 45 bots are listed.
     */
    private static final int BOT_GRID_START = 9;

    private final class_1277 container = new class_1277(SIZE);
    private final MinecraftServer server;
    private final String teamName;
    /** Fixed at construction: entry i is shown in slot 9 + i. */
    private final List<String> bots;

    public TeamBuilderMenu(int syncId, class_1661 inv, MinecraftServer server, String teamName) {
        super(class_3917.field_17327, syncId);
        this.server = server;
        this.teamName = teamName;
        // Sorting by name keeps each bot in the same cell. A bot that joins after the menu opens
        // is not shown until a new menu is built.
        this.bots = server.method_3760().method_14571().stream()
            .filter(p -> p.method_5752().contains(BotManager.BOT_TAG))
            .map(p -> p.method_5477().getString())
            .sorted()
            .limit(SIZE - BOT_GRID_START)
            .toList();
        buildContainer();
        lockedSlots(container).forEach(this::method_7621);
    }

    /** The 54 container slots, none of which can be taken from or put into. */
    static List<class_1735> lockedSlots(class_1277 container) {
        List<class_1735> slots = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            // The cells form a nine-wide grid of 18-pixel squares. For example, slot 20 is at row
            // 2, column 2, so it sits at x 44, y 54.
            slots.add(new class_1735(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18) {
                @Override public boolean method_7674(class_1657 p) { return false; }
                @Override public boolean method_7680(class_1799 s) { return false; }
            });
        }
        return slots;
    }

    @Override public boolean method_7597(class_1657 player) { return true; }
    /**
     * A shift-click returns an empty stack, so nothing moves out of the menu.
     */
    @Override public class_1799 method_7601(class_1657 player, int i) { return class_1799.field_8037; }

    @Override
    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        // For example, slot 20 gives index 11, the twelfth name. Slots 0 to 8 give a negative
        // index, and cells past the last bot give an index at or beyond the list size. Both are
        // ignored.
        int idx = slotId - BOT_GRID_START;
        // Clicks do nothing once the team no longer exists.
        if (TeamManager.get(teamName) == null || idx < 0 || idx >= bots.size()) return;
        TeamManager.toggleBot(teamName, bots.get(idx));
        // The rebuild must come before the sync below, so the client sees the new member mark.
        buildContainer();
        method_34252();
        // Nothing is saved while TellaRix.SERVER is null.
        if (TellaRix.SERVER != null) SettingsPersistence.save(TellaRix.SERVER);
    }

    private void buildContainer() {
        TeamManager.BotTeam team = TeamManager.get(teamName);
        class_1799 filler = makeItem(class_1802.field_8871, " ");
        // Every slot gets filler first, so unused grid cells and the slots around the info item
        // are never left empty.
        for (int i = 0; i < SIZE; i++) container.method_5447(i, filler.method_7972());
        container.method_5447(SLOT_INFO, makeItem(class_1802.field_8448, "§eTeam: " + teamName,
            "§7" + (team == null ? 0 : team.getBotNames().size()) + " bots assigned",
            "§8Click a bot to add or remove it."));
        for (int i = 0; i < bots.size(); i++) {
            String name = bots.get(i);
            boolean member = team != null && team.getBotNames().contains(name);
            class_1799 head = makeItem(class_1802.field_8575, member ? "§a" + name + " §a✔" : "§7" + name,
                member ? "§a✔ Member" : "§8Click to add");
            // A listed bot that has since left is not found, so its head keeps the plain default
            // look.
            class_3222 p = server.method_3760().method_14566(name);
            if (p != null) head.method_57379(class_9334.field_49617, class_9296.method_73307(p.method_7334()));
            container.method_5447(BOT_GRID_START + i, head);
        }
    }

    /** A stack of {@code item} named {@code name} with the given lore lines, none of them italic. */
    public static class_1799 makeItem(class_1792 item, String name, String... lore) {
        class_1799 stack = new class_1799(item);
        stack.method_57379(class_9334.field_49631, plain(name));
        List<class_2561> lines = new ArrayList<>();
        Arrays.stream(lore).forEach(l -> lines.add(plain(l)));
        stack.method_57379(class_9334.field_49632, new class_9290(lines));
        return stack;
    }

    private static class_2561 plain(String s) {
        // Italics are turned off, so names and lore lines are shown upright.
        return class_2561.method_43470(s).method_10862(class_2583.field_24360.method_10978(false));
    }
}
