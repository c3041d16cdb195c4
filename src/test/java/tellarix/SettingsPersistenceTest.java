/*
 * Round-trips settings through SettingsPersistence's file in a temporary folder. The first test
 * changes globals and a team, saves, then builds a second TestServer, which resets defaults and
 * clears teams before its start reads the file, so every value checked afterwards must have come
 * from disk. The second test writes a hand-made file in which some values have the wrong type or
 * name no enum constant, and checks that only those values keep their defaults.
 */
package tellarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tellarix.team.TeamManager;

class SettingsPersistenceTest {

    @TempDir Path dir;

    @Test
    void writesTeamsAndGlobalsAndReadsThemBack() {
        TestServer t = new TestServer(dir);
        BotSettings.splitBrainPlanner = true;
        BotSettings.cartMode = BotSettings.CartMode.XBOW_CART;
        TeamManager.BotTeam red = TeamManager.getOrCreate("Red");
        TeamManager.toggleBot("Red", "Bot1");
        TeamManager.setMode("Red", TeamManager.TargetMode.SPECIFIC);
        TeamManager.setTargets("Red", List.of("Steve"));
        red.useCarting = true;
        SettingsPersistence.save(t.server);
        // The file lands in the folder given to TestServer, under SettingsPersistence.FILE_NAME.
        assertTrue(Files.exists(dir.resolve(SettingsPersistence.FILE_NAME)));

        new TestServer(dir);   // fresh defaults and no teams; the start loads the file
        assertTrue(BotSettings.splitBrainPlanner);
        assertEquals(BotSettings.CartMode.XBOW_CART, BotSettings.cartMode);
        TeamManager.BotTeam back = TeamManager.get("Red");
        assertEquals(Set.of("Bot1"), back.getBotNames());
        assertEquals(TeamManager.TargetMode.SPECIFIC, back.getMode());
        assertEquals(Set.of("Steve"), back.getTargetNames());
        assertTrue(back.useCarting);
        // The loaded team is also found by bot name, so team membership is rebuilt from the file.
        assertEquals(back, TeamManager.getTeamForBot("Bot1"));
    }

    @Test
    void aValueThatCannotBeReadKeepsItsDefaultAndTheRestLoads() throws Exception {
        // movementFrozen and equipArmor are given numbers where booleans belong, and TURBO and
        // INSANE are not constants of their enums; splitBrainPlanner, usePotions and botNames are
        // valid.
        Files.writeString(dir.resolve(SettingsPersistence.FILE_NAME), "{\"globals\": {\"movementFrozen\": 1,"
                + " \"bunnyHopMode\": \"TURBO\", \"splitBrainPlanner\": true}, \"teams\": ["
                + "{\"name\": \"Red\", \"difficulty\": \"INSANE\", \"usePotions\": false},"
                + " {\"name\": \"Blue\", \"equipArmor\": 1, \"botNames\": [\"Bot2\"]}]}");
        new TestServer(dir);
        // SMART is what the test expects as the default once TURBO is rejected.
        assertEquals(BotSettings.BunnyHopMode.SMART, BotSettings.bunnyHopMode);
        assertTrue(BotSettings.splitBrainPlanner && !BotSettings.movementFrozen);
        // A new BotTeam copies BotSettings.difficulty, so HARD here is the default global value
        // that the rejected INSANE leaves in place.
        assertEquals(BotSettings.Difficulty.HARD, TeamManager.get("Red").difficulty);
        assertFalse(TeamManager.get("Red").usePotions);
        // The bad value leaves the copied default, which this expects to be true.
        assertTrue(TeamManager.get("Blue").equipArmor);
        assertEquals(Set.of("Bot2"), TeamManager.get("Blue").getBotNames());
    }
}
