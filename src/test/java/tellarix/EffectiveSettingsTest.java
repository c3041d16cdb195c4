/*
 * Checks that EffectiveSettings takes a bot's values from its team when it has one, and from
 * BotSettings when it has none. The team's values are set to the opposite of the current globals,
 * so a pass cannot come from defaults alone.
 */
package tellarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tellarix.team.TeamManager;

class EffectiveSettingsTest {

    @TempDir Path dir;

    @Test
    void teamValuesForItsBotsGlobalsForOthers() {
        new TestServer(dir);
        TeamManager.BotTeam red = TeamManager.getOrCreate("Red");
        TeamManager.toggleBot("Red", "Bot1");
        red.difficulty = BotSettings.Difficulty.PERFECT;
        red.targetMobs = !BotSettings.targetMobs;
        TeamManager.setTeamRevengeMode("Red", !BotSettings.revengeMode);

        EffectiveSettings inTeam = new EffectiveSettings("Bot1");
        assertEquals(BotSettings.Difficulty.PERFECT, inTeam.difficulty());
        assertEquals(!BotSettings.targetMobs, inTeam.targetMobs());
        assertEquals(!BotSettings.revengeMode, inTeam.revengeMode());
        assertTrue(inTeam.roll(), "PERFECT always rolls");

        // Bot2 is in no team, so it must see this global change; Red had its own difficulty set
        // explicitly and is not affected.
        BotSettings.difficulty = BotSettings.Difficulty.EASY;
        EffectiveSettings alone = new EffectiveSettings("Bot2");
        assertEquals(BotSettings.Difficulty.EASY, alone.difficulty());
        assertEquals(BotSettings.targetMobs, alone.targetMobs());
        int hits = 0;
        for (int i = 0; i < 2000; i++) if (alone.roll()) hits++;
        // At about 15%, 2000 rolls give around 300 hits; the band from 200 to 400 leaves room for
        // random spread.
        assertTrue(hits > 200 && hits < 400, "EASY rolls about 15%: " + hits);
        // Bot2 was never added to Red, so the two bots are not allies.
        assertFalse(TeamManager.isAlliedWithBot("Bot1", "Bot2"));
    }
}
