/*
 * Checks GameDatabaseHelper on a database named "RedbRe" at version 1. Fresh data must have a
 * playable word for levels E, N and H and a zeroed profile. The status argument of getRandomGame
 * must pick unplayed (0), solved (1) or failed (2) games.
 */
package app.selvitro.com.reverseword.database;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.selvitro.com.reverseword.model.GameRecord;
import app.selvitro.com.reverseword.model.ProfileRecord;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseHelperTest {
    final GameDatabaseHelper db = new GameDatabaseHelper(RuntimeEnvironment.getApplication(), "RedbRe", null, 1);

    @Test public void freshInstallHasPlayableWordsPerLevelAndAZeroProfile() {
        for (String level : new String[]{"E", "N", "H"}) {
            GameRecord g = db.getRandomGame(level, 0);
            assertNotNull(level, g.getWord());
            assertTrue(g.getWord().length() <= 18);
            assertTrue(g.getPoints() > 0 && g.getTime() > 0);
        }
        ProfileRecord p = db.getProfile();
        assertEquals("0", p.getScore());
        assertEquals("0", p.getGems());
        assertEquals(0, p.getCoinTotal());
        assertEquals(0f, db.getProgressPercent(), 0f);
    }

    @Test public void statusFilterDrainsALevelAndOutcomesStay() {
        Set<Integer> solved = new HashSet<>(), failed = new HashSet<>();
        GameRecord g;
        // With status 0, a record with a null word means no unplayed E game is left, which ends
        // the loop; a game that has been marked must not come back.
        while ((g = db.getRandomGame("E", 0)).getWord() != null) {
            assertFalse(solved.contains(g.getId()) || failed.contains(g.getId()));
            // Alternates outcomes, starting with solved: three games go solved, failed, solved, so
            // at least two E games are needed for failed to be non-empty.
            if (solved.size() > failed.size()) { failed.add(g.getId()); db.markGameFailed(g.getId()); }
            else { solved.add(g.getId()); db.markGameSolved(g.getId()); }
        }
        assertFalse(failed.isEmpty());
        assertTrue(solved.contains(db.getRandomGame("E", 1).getId()));
        assertTrue(failed.contains(db.getRandomGame("E", 2).getId()));
        assertNotNull(db.getRandomGame("N", 0).getWord());
        long all = DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "games");
        // Progress is solved games over every row of the games table, with all levels counted: 5
        // solved of 50 gives 10.
        assertEquals(solved.size() * 100f / all, db.getProgressPercent(), 0.001f);
    }
}
