/*
 * Drives team Red's menus as a player would: the tellarix team command opens them and click
 * presses slot numbers, then TeamManager state and the saved settings file are checked. Slot
 * positions are fixed: 12 opens the team builder and 17 the delete prompt, where 11 confirms and
 * 15 cancels.
 */
package tellarix.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_1713;
import net.minecraft.class_3222;

import tellarix.SettingsPersistence;
import tellarix.TestServer;
import tellarix.team.TeamManager;

class TeamMenusTest {

    @TempDir Path dir;

    /**
     * Sends a button 0 click of type field_7790 on the slot to whatever menu the player has open.
     */
    private static void click(class_3222 p, int slot) { p.field_7512.method_7593(slot, 0, class_1713.field_7790, p); }

    private class_3222 openRed(TestServer t) {
        class_3222 steve = t.join("Steve", 0, 64, 0);
        t.server.runCommand(steve, "tellarix team Red");
        return steve;
    }

    @Test
    void builderTogglesABotsMembershipAndSaves() throws IOException {
        TestServer t = new TestServer(dir);
        t.spawnBot("Bot1", 2, 64, 0);
        t.spawnBot("Bot2", 4, 64, 0);
        class_3222 steve = openRed(t);
        TeamManager.getOrCreate("Blue");
        TeamManager.toggleBot("Blue", "Bot2");
        click(steve, 12);
        assertTrue(steve.field_7512 instanceof TeamBuilderMenu);
        click(steve, 10);   // bots sorted: Bot1 at 9, Bot2 at 10
        // Red gains Bot2 and Blue, where it was toggled just before, loses it.
        assertEquals(Set.of("Bot2"), TeamManager.get("Red").getBotNames());
        assertEquals(Set.of(), TeamManager.get("Blue").getBotNames(), "a bot is in one team at most");
        // The change is written to the settings file in the temp dir at once.
        assertTrue(Files.readString(dir.resolve(SettingsPersistence.FILE_NAME)).contains("\"Bot2\""));
        click(steve, 10);
        assertEquals(Set.of(), TeamManager.get("Red").getBotNames());
    }

    @Test
    void deleteAsksFirst() {
        TestServer t = new TestServer(dir);
        class_3222 steve = openRed(t);
        click(steve, 17);
        assertTrue(steve.field_7512 instanceof TeamDeleteConfirmMenu);
        click(steve, 15);   // cancel
        // Cancel closes the menu and leaves Red in place.
        assertNull(steve.field_7512);
        assertNotNull(TeamManager.get("Red"));

        // The menu is reopened by command to reach the prompt again.
        t.server.runCommand(steve, "tellarix team Red");
        click(steve, 17);
        click(steve, 11);   // confirm
        assertNull(steve.field_7512);
        assertNull(TeamManager.get("Red"));
    }
}
