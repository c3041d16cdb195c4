/*
 * Builds and runs a 54-slot settings screen for one named bot team, reading and changing that
 * team's state through TeamManager and the public fields of its BotTeam. The constructor takes a
 * sorted snapshot of online player names that pass the method_7325 filter and are not team
 * members. It then fills the container through buildContainer and adds 54 locked slots, followed
 * by 27 inventory slots and 9 hotbar slots from the viewer. Each click in method_7593 looks the
 * team up again, changes one setting, and calls rebuildAndSync, which redraws every slot, calls
 * method_34252 and saves. The edit and delete buttons instead open TeamBuilderMenu or
 * TeamDeleteConfirmMenu.
 */
package tellarix.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
import net.minecraft.class_747;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import tellarix.BotSettings;
import tellarix.SettingsPersistence;
import tellarix.TellaRix;
import tellarix.team.TeamManager;

/**
 * TeamSettingsMenu — the settings GUI for a single bot team.
 *
 * Layout (54 slots):
 *   Row 0 slot 4        : Team name info
 *   Row 1 (slots 9–17)  : Control buttons
 *     9  = STOP ATTACKING
 *     10 = ATTACK ALL PLAYERS
 *     11 = ATTACK SPECIFIC (enables SPECIFIC mode)
 *     12 = EDIT TEAM (opens TeamBuilderMenu)
 *     13 = REVENGE MODE toggle
 *     17 = DELETE TEAM
 *   Row 2 (slots 18–26) : Difficulty / bunny-hop / behaviour settings
 *     18 = Difficulty cycle
 *     19 = Bunny-hop cycle
 *     20 = Retreat-to-heal toggle
 *     21 = Equip armor toggle
 *     22 = Use potions toggle
 *     23 = Use cobwebs toggle
 *     24 = TNT carting toggle
 *     25 = Cart mode cycle
 *     26 = Ignore creative toggle
 *   Row 3 (slots 27–35) : Target-class toggles (Auto Target ⇒
 *                         Players / Bots / Mobs), slot 35 = status
 *   Rows 4–5 (slots 36–53) : Entity list
 */
public final class TeamSettingsMenu extends class_1703 {

    /**
     * SIZE is 6 × 9 = 54 container slots. The fill loop in buildContainer and the locked-slot loop
     * in the constructor both use it, so every slot constant below must stay under 54.
     */
    private static final int ROWS = 6;
    private static final int SIZE = ROWS * 9;

    // Control slot indices
    private static final int SLOT_STOP    = 9;
    private static final int SLOT_ALL     = 10;
    private static final int SLOT_SPEC    = 11;
    private static final int SLOT_EDIT    = 12;
    private static final int SLOT_REVENGE = 13;
    /**
     * Slots 14–16 have no constant. A click there falls through to the entity branch, where
     * gridIdx is negative, so nothing happens.
     */
    private static final int SLOT_DELETE  = 17;

    // Difficulty / settings row (row 2)
    private static final int SLOT_DIFFICULTY = 18;
    private static final int SLOT_BUNNYHOP  = 19;
    private static final int SLOT_RETREAT   = 20;
    private static final int SLOT_ARMOR     = 21;
    private static final int SLOT_POTIONS   = 22;
    private static final int SLOT_COBWEBS   = 23;
    private static final int SLOT_CARTING   = 24;
    private static final int SLOT_CART_MODE = 25;
    private static final int SLOT_IGNORE_CREATIVE = 26;

    // Target-class toggle row (row 3)
    private static final int SLOT_TGT_PLAYERS   = 27;
    /**
     * Auto Target sits at 28, between the Players toggle (27) and the Bots toggle (29). Slots
     * 31–34 have no constant and show filler.
     */
    private static final int SLOT_AUTO_TARGET   = 28;
    private static final int SLOT_TGT_BOTS      = 29;
    private static final int SLOT_TGT_MOBS      = 30;

    // Status slot
    private static final int SLOT_STATUS  = 35;

    // Entity list: rows 4–5 (slots 36–53)
    private static final int ENTITY_GRID_START = 36;
    /**
     * 36 + 18 = 54 = SIZE, so the grid ends at the last container slot. Players past the 18th
     * entry of entityList are neither shown nor clickable.
     */
    private static final int ENTITY_GRID_SIZE  = 18;

    /**
     * Holds only display stacks. The LockedSlot wrappers added in the constructor are the only
     * slots over it.
     */
    private final class_1277 container;
    private final MinecraftServer server;
    private final String teamName;
    /**
     * Fixed at construction, so players who join, leave or get added to the team later only show
     * up after the menu is reopened. Grid index i always maps to entityList.get(i) in both drawing
     * and clicking.
     */
    private final List<String> entityList;

    public TeamSettingsMenu(int containerId, class_1661 playerInventory,
                            MinecraftServer server, String teamName) {
        super(class_3917.field_17327, containerId);
        this.container = new class_1277(SIZE);
        this.server    = server;
        this.teamName  = teamName;

        // Build entity list from online non-spectator players that are not in this team
        TeamManager.BotTeam team = TeamManager.get(teamName);
        // A missing team gives an empty member set, so every online player that passes the
        // method_7325 filter is listed.
        Set<String> teamMembers = team != null ? team.getBotNames() : Collections.emptySet();
        // Sorting happens on the name String with natural, case-sensitive order. For example, Zed,
        // amy and Bob come out as Bob, Zed, amy, because uppercase letters sort before lowercase
        // ones.
        this.entityList = server.method_3760().method_14571().stream()
            .filter(p -> !p.method_7325() && !teamMembers.contains(p.method_5477().getString()))
            .sorted(Comparator.comparing(p -> p.method_5477().getString()))
            .map(p -> p.method_5477().getString())
            .collect(Collectors.toList());

        // Runs before any slot is added, so the slots wrap a container that is already filled.
        buildContainer();

        // Container index col + row*9 is placed at x = 8 + col*18, y = 18 + row*18. For example,
        // slot 37 (row 4, col 1) sits at (26, 90).
        for (int row = 0; row < ROWS; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new LockedSlot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
        // These slots are added after the 54 menu slots, so menu slot ids 0–53 equal the container
        // indexes that method_7593 compares against. The player's main inventory indexes 9–35 (col
        // + row*9 + 9) are drawn from y = 138.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 138 + row * 18));
        // Hotbar indexes 0–8 take menu ids 81–89 and are drawn on one row at y = 196.
        for (int col = 0; col < 9; col++)
            method_7621(new class_1735(playerInventory, col, 8 + col * 18, 196));
    }

    /**
     * method_7597 accepts every player with no check.
     */
    @Override public boolean method_7597(class_1657 player) { return true; }
    /**
     * Returns the constant field_8037 for any slot index and never moves a stack between slots.
     */
    @Override public class_1799 method_7601(class_1657 player, int i) { return class_1799.field_8037; }

    /**
     * Dispatch depends only on slotId; button and clickType are ignored, and super.method_7593 is
     * never called. Clicks on the player's own slots (ids 54–89) give gridIdx 18–53 and do
     * nothing. The team is fetched on each click, so if the team is deleted while the menu is
     * open, every click returns early.
     */
    @Override
    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        TeamManager.BotTeam team = TeamManager.get(teamName);
        if (team == null) return;

        if (slotId == SLOT_STOP) {
            // Setting NONE also empties the target list, so Attack Specific chosen later starts
            // with no picks.
            TeamManager.setMode(teamName, TeamManager.TargetMode.NONE);
            TeamManager.setTargets(teamName, Collections.emptyList());
            rebuildAndSync();
        } else if (slotId == SLOT_ALL) {
            // Only the mode changes here. Stored target names are left as they are.
            TeamManager.setMode(teamName, TeamManager.TargetMode.ALL_PLAYERS);
            rebuildAndSync();
        } else if (slotId == SLOT_SPEC) {
            // Switch to specific mode if not already active
            if (team.getMode() != TeamManager.TargetMode.SPECIFIC) {
                // The guard means a repeat click while SPECIFIC is already active skips setMode
                // and only redraws.
                TeamManager.setMode(teamName, TeamManager.TargetMode.SPECIFIC);
            }
            rebuildAndSync();
        } else if (slotId == SLOT_EDIT) {
            // The sub-menu opens only for a class_3222 player; for any other player type the click
            // has no effect and nothing is redrawn. The factory captures server and teamName for
            // the new menu.
            if (player instanceof class_3222 sp) {
                sp.method_17355(new class_747(
                    (id, inv, p) -> new TeamBuilderMenu(id, inv, server, teamName),
                    class_2561.method_43470("Edit Team: " + teamName)
                ));
            }
        } else if (slotId == SLOT_DELETE) {
            if (player instanceof class_3222 sp) {
                sp.method_17355(new class_747(
                    (id, inv, p) -> new TeamDeleteConfirmMenu(id, inv, teamName),
                    class_2561.method_43470("Delete Team: " + teamName)
                ));
            }
        } else if (slotId == SLOT_REVENGE) {
            // Revenge goes through TeamManager.setTeamRevengeMode, whereas the row-2 settings
            // below write BotTeam fields directly.
            TeamManager.setTeamRevengeMode(teamName, !team.isRevengeMode());
            rebuildAndSync();
        } else if (slotId == SLOT_DIFFICULTY) {
            // Cycles EASY → MEDIUM → HARD → EXPERT → PERFECT → EASY. The switch has no default, so
            // a new Difficulty constant must also be added here and to the two switches in
            // buildContainer before this compiles.
            BotSettings.Difficulty next = switch (team.difficulty) {
                case EASY         -> BotSettings.Difficulty.MEDIUM;
                case MEDIUM       -> BotSettings.Difficulty.HARD;
                case HARD         -> BotSettings.Difficulty.EXPERT;
                case EXPERT       -> BotSettings.Difficulty.PERFECT;
                case PERFECT      -> BotSettings.Difficulty.EASY;
            };
            // Written straight to the BotTeam field; the only save that follows is the one in
            // rebuildAndSync.
            team.difficulty = next;
            rebuildAndSync();
        } else if (slotId == SLOT_BUNNYHOP) {
            // Cycles OFF → ON → SMART → OFF.
            BotSettings.BunnyHopMode next = switch (team.bunnyHopMode) {
                case OFF   -> BotSettings.BunnyHopMode.ON;
                case ON    -> BotSettings.BunnyHopMode.SMART;
                case SMART -> BotSettings.BunnyHopMode.OFF;
            };
            team.bunnyHopMode = next;
            rebuildAndSync();
        } else if (slotId == SLOT_RETREAT) {
            // Each boolean toggle from here to ignoreCreative flips one field on its own, with no
            // rule linking it to the others.
            team.retreat = !team.retreat;
            rebuildAndSync();
        } else if (slotId == SLOT_ARMOR) {
            team.equipArmor = !team.equipArmor;
            rebuildAndSync();
        } else if (slotId == SLOT_POTIONS) {
            team.usePotions = !team.usePotions;
            rebuildAndSync();
        } else if (slotId == SLOT_COBWEBS) {
            team.useCobwebs = !team.useCobwebs;
            rebuildAndSync();
        } else if (slotId == SLOT_CARTING) {
            team.useCarting = !team.useCarting;
            rebuildAndSync();
        } else if (slotId == SLOT_CART_MODE) {
            // Five-step cycle PRE_CART → PRE_RAIL → INSTA_CART → XBOW_CART → DOUBLE_CART →
            // PRE_CART. It leaves useCarting unchanged.
            BotSettings.CartMode next = switch (team.cartMode) {
                case PRE_CART     -> BotSettings.CartMode.PRE_RAIL;
                case PRE_RAIL     -> BotSettings.CartMode.INSTA_CART;
                case INSTA_CART   -> BotSettings.CartMode.XBOW_CART;
                case XBOW_CART    -> BotSettings.CartMode.DOUBLE_CART;
                case DOUBLE_CART  -> BotSettings.CartMode.PRE_CART;
            };
            team.cartMode = next;
            rebuildAndSync();
        } else if (slotId == SLOT_IGNORE_CREATIVE) {
            team.ignoreCreative = !team.ignoreCreative;
            rebuildAndSync();

        // Target-class toggles. Auto Target drives the bots, these
        // decide which classes Auto Target is allowed to lock onto.
        // If all three are off, Auto Target is forced OFF.
        } else if (slotId == SLOT_TGT_PLAYERS) {
            // If this turns off the last enabled class, autoTarget is cleared too. For example,
            // with players on and bots and mobs off, one click here leaves targetPlayers false and
            // autoTarget false. Turning a class back on never sets autoTarget again.
            team.targetPlayers = !team.targetPlayers;
            if (!team.targetPlayers && !team.targetBots && !team.targetMobs) {
                team.autoTarget = false;
            }
            rebuildAndSync();
        } else if (slotId == SLOT_AUTO_TARGET) {
            // Only switching on is blocked; switching off is always allowed. The early return
            // skips rebuildAndSync, so nothing is redrawn or saved.
            if (!team.autoTarget && !team.targetPlayers && !team.targetBots && !team.targetMobs) {
                // Nothing to target, refuse to turn Auto Target on.
                return;
            }
            team.autoTarget = !team.autoTarget;
            rebuildAndSync();
        } else if (slotId == SLOT_TGT_BOTS) {
            // Same rule as the Players toggle: clearing the last enabled class forces autoTarget
            // off.
            team.targetBots = !team.targetBots;
            if (!team.targetPlayers && !team.targetBots && !team.targetMobs) {
                team.autoTarget = false;
            }
            rebuildAndSync();
        } else if (slotId == SLOT_TGT_MOBS) {
            // Same rule again for mobs.
            team.targetMobs = !team.targetMobs;
            if (!team.targetPlayers && !team.targetBots && !team.targetMobs) {
                team.autoTarget = false;
            }
            rebuildAndSync();

        } else {
            // Entity selection click
            int gridIdx = slotId - ENTITY_GRID_START;
            // Three bounds apply. Ids below 36 give a negative gridIdx, and ids from 54 upward
            // give 18 or more. With, say, 5 listed players, slot 41 gives gridIdx 5, which lands
            // on filler and is ignored.
            if (gridIdx >= 0 && gridIdx < ENTITY_GRID_SIZE && gridIdx < entityList.size()) {
                String targetName = entityList.get(gridIdx);
                // The LinkedHashSet copy keeps insertion order while a name is toggled. The set
                // returned by getTargetNames is not touched in this method.
                Set<String> current = new LinkedHashSet<>(team.getTargetNames());
                if (current.contains(targetName)) current.remove(targetName);
                else                               current.add(targetName);
                // The mode is left as it is, so names picked while Stop or Attack All is active
                // are stored but the mode stays the same.
                TeamManager.setTargets(teamName, current);
                rebuildAndSync();
            }
        }
    }

    /**
     * Redraws all 54 stacks from the team's current state. It fills every slot with filler first,
     * then draws the fixed buttons, then rows 2 and 3, then the status and the entity heads. With
     * a null team, mode falls back to NONE and targets to an empty set.
     */
    private void buildContainer() {
        TeamManager.BotTeam team = TeamManager.get(teamName);
        TeamManager.TargetMode mode  = team != null ? team.getMode() : TeamManager.TargetMode.NONE;
        Set<String>            targets = team != null ? team.getTargetNames() : Collections.emptySet();

        class_1799 filler = TeamBuilderMenu.makeItem(class_1802.field_8871, " ");
        for (int i = 0; i < SIZE; i++) container.method_5447(i, filler.method_7972());

        // Slot 4: team info
        container.method_5447(4, TeamBuilderMenu.makeItem(
            class_1802.field_8448,
            "§eTeam: " + teamName,
            "§7" + (team == null ? 0 : team.getBotNames().size()) + " bots assigned"
        ));

        // STOP ATTACKING
        boolean stopActive = mode == TeamManager.TargetMode.NONE;
        // Active mode buttons use their own item and an "[Active]" label. Inactive ones reuse
        // field_8871, the same item as the filler.
        container.method_5447(SLOT_STOP, TeamBuilderMenu.makeItem(
            stopActive ? class_1802.field_8879 : class_1802.field_8871,
            stopActive ? "§c✖ Stop Attacking §c[Active]" : "§7✖ Stop Attacking",
            "§7Bots in this team will not",
            "§7attack anyone."
        ));

        // ATTACK ALL
        boolean allActive = mode == TeamManager.TargetMode.ALL_PLAYERS;
        container.method_5447(SLOT_ALL, TeamBuilderMenu.makeItem(
            allActive ? class_1802.field_8581 : class_1802.field_8871,
            allActive ? "§a⚔ Attack All §a[Active]" : "§7⚔ Attack All",
            "§7Bots will attack the nearest",
            "§7non-team entity."
        ));

        // ATTACK SPECIFIC
        boolean specActive = mode == TeamManager.TargetMode.SPECIFIC;
        // The target count appears only while SPECIFIC is active; otherwise the line is a fixed
        // hint.
        container.method_5447(SLOT_SPEC, TeamBuilderMenu.makeItem(
            specActive ? class_1802.field_8085 : class_1802.field_8871,
            specActive ? "§b👥 Attack Specific §b[Active]" : "§7👥 Attack Specific",
            specActive
                ? "§7" + targets.size() + " target(s) chosen."
                : "§7Pick targets below.",
            "§8Click to enable, then pick targets."
        ));

        // EDIT TEAM
        container.method_5447(SLOT_EDIT, TeamBuilderMenu.makeItem(
            class_1802.field_8674,
            "§e✏ Edit Team Members",
            "§7Change which bots are in",
            "§7this team."
        ));

        // REVENGE MODE
        boolean revenge = team != null && team.isRevengeMode();
        // Revenge shows a different item for each state, and its label repeats that state in
        // colour.
        container.method_5447(SLOT_REVENGE, TeamBuilderMenu.makeItem(
            revenge ? class_1802.field_8581 : class_1802.field_8879,
            revenge ? "§aRevenge Mode §a[ON]" : "§cRevenge Mode §c[OFF]",
            "§7Bots retaliate when hit by a player.",
            "§8(Overrides team targeting.)",
            "§8[Currently: " + (revenge ? "§aON" : "§cOFF") + "§8]"
        ));

        // DELETE TEAM
        container.method_5447(SLOT_DELETE, TeamBuilderMenu.makeItem(
            class_1802.field_8626,
            "§c🗑 Delete Team",
            "§7Permanently delete team §e" + teamName + "§7.",
            "§8Opens a confirmation menu."
        ));

        // ── Difficulty & behaviour settings (row 2) ─────────────────────────
        if (team != null) {
            // Rows 2 and 3 are drawn only when the team exists; otherwise those slots keep the
            // filler.
            BotSettings.Difficulty diff = team.difficulty;
            class_1792 diffIcon = switch (diff) {
                case EASY    -> class_1802.field_8581;
                case MEDIUM  -> class_1802.field_8703;
                case HARD    -> class_1802.field_8761;
                case EXPERT  -> class_1802.field_8879;
                case PERFECT -> class_1802.field_8085;
            };
            String diffLabel = switch (diff) {
                // The percentages are fixed label text. Nothing in this class reads them from
                // BotSettings.
                case EASY    -> "§aEASY §8(15%)";
                case MEDIUM  -> "§eMEDIUM §8(45%)";
                case HARD    -> "§6HARD §8(70%)";
                case EXPERT  -> "§cEXPERT §8(90%)";
                case PERFECT -> "§bPERFECT §8(100%)";
            };
            container.method_5447(SLOT_DIFFICULTY, TeamBuilderMenu.makeItem(
                diffIcon, "§fDifficulty: " + diffLabel,
                "§7Chance for advanced mechanics",
                "§7(w-tap, combos, crits, jump-resets).",
                "§8Click to cycle."
            ));

            BotSettings.BunnyHopMode bh = team.bunnyHopMode;
            class_1792 bhIcon = switch (bh) {
                case OFF   -> class_1802.field_8879;
                case ON    -> class_1802.field_8581;
                case SMART -> class_1802.field_8085;
            };
            String bhLabel = switch (bh) {
                case OFF   -> "§cOFF";
                case ON    -> "§aON";
                case SMART -> "§bSMART";
            };
            container.method_5447(SLOT_BUNNYHOP, TeamBuilderMenu.makeItem(
                bhIcon, "§eBunny Hop: " + bhLabel,
                "§cOFF §8— never sprint-jump",
                "§aON §8— always sprint-jump",
                "§bSMART §8— hop when chasing/fleeing",
                "§8Click to cycle."
            ));

            // Retreat and the toggles that follow share one pattern: the item, name and
            // "Currently" line all come from the same boolean field.
            container.method_5447(SLOT_RETREAT, TeamBuilderMenu.makeItem(
                team.retreat ? class_1802.field_8581 : class_1802.field_8879,
                team.retreat ? "§aRetreat to Heal §a[ON]" : "§cRetreat to Heal §c[OFF]",
                "§7Bots flee combat to eat when low HP.",
                "§8[Currently: " + (team.retreat ? "§aON" : "§cOFF") + "§8]"
            ));

            // ── PvP automation toggles ───────────────────────────────────
            container.method_5447(SLOT_ARMOR, TeamBuilderMenu.makeItem(
                team.equipArmor ? class_1802.field_8581 : class_1802.field_8879,
                team.equipArmor ? "§aEquip Armor §a[ON]" : "§cEquip Armor §c[OFF]",
                "§7Bots auto-equip better armour.",
                "§8[Currently: " + (team.equipArmor ? "§aON" : "§cOFF") + "§8]"
            ));
            container.method_5447(SLOT_POTIONS, TeamBuilderMenu.makeItem(
                team.usePotions ? class_1802.field_8581 : class_1802.field_8879,
                team.usePotions ? "§aUse Potions §a[ON]" : "§cUse Potions §c[OFF]",
                "§7Bots pot up and use instant health.",
                "§8[Currently: " + (team.usePotions ? "§aON" : "§cOFF") + "§8]"
            ));
            container.method_5447(SLOT_COBWEBS, TeamBuilderMenu.makeItem(
                team.useCobwebs ? class_1802.field_8581 : class_1802.field_8879,
                team.useCobwebs ? "§aUse Cobwebs §a[ON]" : "§cUse Cobwebs §c[OFF]",
                "§7Bots place cobwebs to trap targets.",
                "§8[Currently: " + (team.useCobwebs ? "§aON" : "§cOFF") + "§8]"
            ));
            container.method_5447(SLOT_CARTING, TeamBuilderMenu.makeItem(
                team.useCarting ? class_1802.field_8581 : class_1802.field_8879,
                team.useCarting ? "§aTNT Carting §a[ON]" : "§cTNT Carting §c[OFF]",
                "§7Bots use TNT minecart PvP.",
                "§8[Currently: " + (team.useCarting ? "§aON" : "§cOFF") + "§8]"
            ));

            // Cart mode picker (5 modes)
            BotSettings.CartMode cm = team.cartMode;
            String cmLabel = switch (cm) {
                case PRE_CART     -> "§aPRE-CART";
                case PRE_RAIL     -> "§ePRE-RAIL";
                case INSTA_CART   -> "§6INSTA-CART";
                case XBOW_CART    -> "§cXBOW-CART";
                case DOUBLE_CART  -> "§bDOUBLE-CART";
            };
            String cmDesc = switch (cm) {
                case PRE_CART     -> "§7Rail → Cart → Flame Bow";
                case PRE_RAIL     -> "§7Rail → Flame Bow → Cart";
                case INSTA_CART   -> "§7Flame Bow → Rail → Cart";
                case XBOW_CART    -> "§7Rail → Cart → Flint → XBow";
                case DOUBLE_CART  -> "§7Left + Right pre-rail combo";
            };
            // DOUBLE_CART gets its own item; the other four cart modes share field_8703.
            container.method_5447(SLOT_CART_MODE, TeamBuilderMenu.makeItem(
                cm == BotSettings.CartMode.DOUBLE_CART
                    ? class_1802.field_8085
                    : class_1802.field_8703,
                "§eCart Mode: " + cmLabel,
                cmDesc,
                "§8Click to cycle."
            ));

            container.method_5447(SLOT_IGNORE_CREATIVE, TeamBuilderMenu.makeItem(
                team.ignoreCreative ? class_1802.field_8581 : class_1802.field_8879,
                team.ignoreCreative ? "§aIgnore Creative §a[ON]" : "§cIgnore Creative §c[OFF]",
                "§7Bots skip creative-mode players.",
                "§8[Currently: " + (team.ignoreCreative ? "§aON" : "§cOFF") + "§8]"
            ));

            // ── Target-class toggles ──────────────────────────────────
            container.method_5447(SLOT_TGT_PLAYERS, TeamBuilderMenu.makeItem(
                team.targetPlayers ? class_1802.field_8581 : class_1802.field_8879,
                team.targetPlayers ? "§aTarget Players §a[ON]" : "§cTarget Players §c[OFF]",
                "§7Auto Target includes real players.",
                "§8[Currently: " + (team.targetPlayers ? "§aON" : "§cOFF") + "§8]"
            ));

            // Auto Target is gated on at least one of the three toggles being on.
            boolean canEnableAuto = team.targetPlayers || team.targetBots || team.targetMobs;
            // The "who" text joins the enabled classes with " & ". For example, players off and
            // bots and mobs on gives "bots & mobs".
            if (team.autoTarget) {
                String who = "";
                if (team.targetPlayers) who += "players";
                if (team.targetBots)    who += (who.isEmpty() ? "" : " & ") + "bots";
                if (team.targetMobs)    who += (who.isEmpty() ? "" : " & ") + "mobs";
                container.method_5447(SLOT_AUTO_TARGET, TeamBuilderMenu.makeItem(
                    class_1802.field_8581, "§aAuto Target §a[ON]",
                    "§7Hunting: §e" + who,
                    "§8[Currently: §aON§8]"
                ));
            } else if (!canEnableAuto) {
                // The Locked state appears when Auto Target is off and no class is enabled, which
                // matches the early return in method_7593.
                container.method_5447(SLOT_AUTO_TARGET, TeamBuilderMenu.makeItem(
                    class_1802.field_8871, "§7Auto Target §8[Locked]",
                    "§cEnable Target Players, Bots,",
                    "§cor Target Mobs first.",
                    "§8[Nothing to target]"
                ));
            } else {
                // Off but unlockable: at least one class is enabled, so a click here turns Auto
                // Target on.
                container.method_5447(SLOT_AUTO_TARGET, TeamBuilderMenu.makeItem(
                    class_1802.field_8879, "§cAuto Target §c[OFF]",
                    "§7Bots in this team will idle.",
                    "§8[Currently: §cOFF§8]"
                ));
            }

            container.method_5447(SLOT_TGT_BOTS, TeamBuilderMenu.makeItem(
                team.targetBots ? class_1802.field_8581 : class_1802.field_8879,
                team.targetBots ? "§aTarget Other Bots §a[ON]" : "§cTarget Other Bots §c[OFF]",
                "§7Auto Target includes other bots.",
                "§8[Currently: " + (team.targetBots ? "§aON" : "§cOFF") + "§8]"
            ));
            container.method_5447(SLOT_TGT_MOBS, TeamBuilderMenu.makeItem(
                team.targetMobs ? class_1802.field_8581 : class_1802.field_8879,
                team.targetMobs ? "§aTarget Mobs §a[ON]" : "§cTarget Mobs §c[OFF]",
                "§7Auto Target includes hostile mobs.",
                "§8[Currently: " + (team.targetMobs ? "§aON" : "§cOFF") + "§8]"
            ));
        }

        // Status message
        String status = switch (mode) {
            // Uses the mode computed at the top, so a null team always lands in NONE.
            case NONE        -> "§cNot attacking anyone.";
            case ALL_PLAYERS -> "§aAttacking all non-team entities.";
            case SPECIFIC    -> targets.isEmpty()
                ? "§eSpecific mode — pick targets above."
                : "§aTargeting §e" + targets.size() + " §aentit(ies).";
            // team is dereferenced here without a null check. This case is reached only when team
            // is non-null, because a null team makes mode NONE. No click in this menu sets
            // SPECIFIC_TEAMS.
            case SPECIFIC_TEAMS -> "§aTargeting teams §e" + String.join(", ", team.getTargetTeamNames()) + "§a.";
        };
        container.method_5447(SLOT_STATUS, TeamBuilderMenu.makeItem(
            class_1802.field_8407, status
        ));

        // Entity list (rows 4–5, slots 36–53)
        for (int i = 0; i < ENTITY_GRID_SIZE; i++) {
            // Grid slot 36 + i shows entityList entry i. For example, with 3 players, slots 36–38
            // get heads and 39–53 get filler.
            int slot = ENTITY_GRID_START + i;
            if (i < entityList.size()) {
                String name = entityList.get(i);
                container.method_5447(slot, makeEntityHead(name, targets, mode));
            } else {
                container.method_5447(slot, filler.method_7972());
            }
        }
    }

    /**
     * buildContainer runs before method_34252 so that call sees the refreshed stacks. Saving uses
     * TellaRix.SERVER rather than this menu's server field and happens on every settings click. When
     * TellaRix.SERVER is null, no save happens.
     */
    private void rebuildAndSync() {
        // Runs after the click has already changed the team, so the redraw shows the new state.
        buildContainer();
        method_34252();
        // Persist the change
        if (TellaRix.SERVER != null)
            SettingsPersistence.save(TellaRix.SERVER);
    }

    /**
     * The name is looked up among online players through method_14566. If found, that player's
     * method_7334 data is attached with field_49617. If the player has logged off since the menu
     * opened, the head is built without it.
     */
    private class_1799 makeEntityHead(String name, Set<String> targets, TeamManager.TargetMode mode) {
        boolean isTargeted = targets.contains(name);
        class_1799 head = new class_1799(class_1802.field_8575); // player-head

        class_3222 p = server.method_3760().method_14566(name);
        if (p != null)
            head.method_57379(class_9334.field_49617, class_9296.method_73307(p.method_7334()));

        // A targeted name is green with a check mark; any other name is grey.
        String displayName = isTargeted ? "§a" + name + " §a✔" : "§7" + name;
        head.method_57379(class_9334.field_49631,
            class_2561.method_43470(displayName)
                .method_10862(class_2583.field_24360.method_10978(false)));

        List<class_2561> lore = new ArrayList<>();
        // NONE and SPECIFIC show the targeted or click-to-target line. ALL_PLAYERS and
        // SPECIFIC_TEAMS both show "(All mode active)", even though clicks in any mode still
        // change the stored targets.
        if (mode == TeamManager.TargetMode.SPECIFIC || mode == TeamManager.TargetMode.NONE) {
            lore.add(class_2561.method_43470(isTargeted ? "§a✔ Targeted" : "§8Click to target")
                .method_10862(class_2583.field_24360.method_10978(false)));
        } else {
            lore.add(class_2561.method_43470("§8(All mode active)")
                .method_10862(class_2583.field_24360.method_10978(false)));
        }
        head.method_57379(class_9334.field_49632, new class_9290(lore));
        return head;
    }

    /**
     * method_7674 returns false for every player and method_7680 for every stack. Only the 54
     * container slots use this class; the player's inventory slots use plain class_1735.
     */
    private static final class LockedSlot extends class_1735 {
        LockedSlot(class_1277 c, int i, int x, int y) { super(c, i, x, y); }
        @Override public boolean method_7674(class_1657 p) { return false; }
        @Override public boolean method_7680(class_1799 s) { return false; }
    }
}
