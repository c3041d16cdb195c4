/*
 * Checks team Red's settings menu, opened by the tellarix team command: each slot click changes a
 * field of the team, and the difficulty change is written to the settings file in the temp dir.
 * openRed asserts the command really opened a TeamSettingsMenu, so later clicks act on that menu.
 */
package tellarix.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.class_1713;
import net.minecraft.class_3222;

import tellarix.BotSettings;
import tellarix.SettingsPersistence;
import tellarix.TestServer;
import tellarix.team.TeamManager;

class TeamSettingsMenuTest {

    @TempDir Path dir;

    /** Steve opens team Red's menu through the command, as a player does. */
    private class_3222 openRed(TestServer t) {
        class_3222 steve = t.join("Steve", 0, 64, 0);
        t.server.runCommand(steve, "tellarix team Red");
        assertTrue(steve.field_7512 instanceof TeamSettingsMenu);
        return steve;
    }

    private static void click(class_3222 p, int slot) { p.field_7512.method_7593(slot, 0, class_1713.field_7790, p); }

    @Test
    void difficultyClickCyclesAndSaves() throws IOException {
        TestServer t = new TestServer(dir);
        class_3222 steve = openRed(t);
        // A new team starts at HARD, and one click on slot 18 moves it to EXPERT.
        assertEquals(BotSettings.Difficulty.HARD, TeamManager.get("Red").difficulty);
        click(steve, 18);
        assertEquals(BotSettings.Difficulty.EXPERT, TeamManager.get("Red").difficulty);
        // The file holds the new value right after the click.
        assertTrue(Files.readString(dir.resolve(SettingsPersistence.FILE_NAME)).contains("\"EXPERT\""));
    }

    @Test
    void autoTargetRefusesWithNothingToTarget() {
        TestServer t = new TestServer(dir);
        class_3222 steve = openRed(t);
        TeamManager.BotTeam red = TeamManager.get("Red");
        // Slot 28 toggles auto target; slot 27 toggles targeting players.
        click(steve, 28);
        assertTrue(red.autoTarget);
        click(steve, 27);   // players off: with bots and mobs off too, auto target is forced off
        assertFalse(red.autoTarget);
        click(steve, 28);
        assertFalse(red.autoTarget, "refused while players, bots and mobs are all off");
    }

    @Test
    void headClickTogglesThatPlayerAsTarget() {
        TestServer t = new TestServer(dir);
        t.join("Alex", 3, 64, 0);
        class_3222 steve = openRed(t);
        // Each head click toggles that name in or out of the target set, so a second click on 36
        // removes Alex and keeps Steve.
        click(steve, 36);   // the list is sorted: Alex, Steve
        assertEquals(Set.of("Alex"), TeamManager.get("Red").getTargetNames());
        click(steve, 37);
        assertEquals(Set.of("Alex", "Steve"), TeamManager.get("Red").getTargetNames());
        click(steve, 36);
        assertEquals(Set.of("Steve"), TeamManager.get("Red").getTargetNames());
    }
}
