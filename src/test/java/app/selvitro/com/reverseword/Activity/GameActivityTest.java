/*
 * Robolectric tests that play the reverse-word game as a player would: open the menu, press play,
 * then tap answer buttons and helps while advancing the main looper clock. Results are checked on
 * screen, in the games rows and in the stored profile. Each test starts its round through play(),
 * and db() is used to seed a score or balance, or to use up a level, before playing.
 */
package app.selvitro.com.reverseword.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.selvitro.com.reverseword.G;
import app.selvitro.com.reverseword.R;
import app.selvitro.com.reverseword.database.GameDatabaseHelper;
import app.selvitro.com.reverseword.model.GameRecord;

/** Each job played as a new user plays it: start the app, press play. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Kept so a test can pause and resume the menu after a round.
     */
    ActivityController<MainActivity> menu;
    GameActivity game;

    /**
     * Opens the database under the name "RedbRe", so a test can seed the profile or mark words
     * solved before play().
     */
    GameDatabaseHelper db() {
        return new GameDatabaseHelper(RuntimeEnvironment.getApplication(), "RedbRe", null, 1);
    }

    /**
     * Builds the menu, presses play and starts GameActivity with the very Intent the menu
     * launched.
     */
    void play() {
        menu = Robolectric.buildActivity(MainActivity.class).setup();
        menu.get().findViewById(R.id.select_branch).performClick();
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /**
     * Advances the paused main looper by ms, running every posted task and clock tick due in that
     * span.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        game.findViewById(id).performClick();
    }

    /**
     * With right true, clicks the first answer button labelled c; with right false, the first
     * whose label differs, giving a wrong letter. Fails when no button matches.
     */
    void tap(char c, boolean right) {
        for (Object o : game.answerButtons) {
            Button b = (Button) o;
            if (b.getText().toString().equals(String.valueOf(c)) == right) { b.performClick(); return; }
        }
        fail("no button for " + c);
    }

    /**
     * Taps the word's letters from last to first, the order that wins a round; for "cat" the taps
     * are t, a, c.
     */
    void tapWord() {
        for (int i = G.lastWord.length() - 1; i >= 0; i--) tap(G.lastWord.charAt(i), true);
    }

    /**
     * Reads one column of the games row with that id as text; status is "0" while unplayed, "1"
     * once won and "2" after a timeout.
     */
    String column(String col, int id) {
        try (android.database.Cursor c = game.database.getReadableDatabase()
                .rawQuery("SELECT " + col + " FROM games WHERE id = ?", new String[]{"" + id})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Plays nothing: marks every unplayed word of the level solved (bounded, so a broken filter fails). */
    void exhaust(String level) {
        GameDatabaseHelper db = db();
        for (int i = 0; i < 100; i++) {
            GameRecord g = db.getRandomGame(level, 0);
            // A used-up level still yields a record, but with a null word.
            if (g.getWord() == null) return;
            db.markGameSolved(g.getId());
        }
        fail(level + " never runs out");
    }

    /**
     * The latest dialog shown in this test, or null when none was.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test public void roundShowsWordLettersPeekAndCountdown() {
        play();
        String w = G.lastWord;
        assertEquals("E", column("level", G.gameId));
        assertEquals("0", column("status", G.gameId));
        List<String> letters = new ArrayList<>();
        for (Object b : game.answerButtons) letters.add(((Button) b).getText().toString());
        // remove takes out one matching label per letter, so a repeated letter needs as many
        // buttons as it has copies.
        for (char c : w.toCharArray()) assertTrue(letters.remove(String.valueOf(c)));
        assertEquals(w, game.hintText.getText().toString());
        assertEquals(View.VISIBLE, game.hintText.getVisibility());
        idle(3500);
        assertEquals(View.INVISIBLE, game.hintText.getVisibility());
        // Read after the peek has gone, so the one-second step is measured on a running clock.
        int t = G.timeLeft;
        idle(1000);
        assertEquals(t - 1, G.timeLeft);
        assertEquals(String.valueOf(t - 1), game.levelText.getText().toString());
    }

    /** True where view's corner is dark and some pixel of it is white, as drawn in shot. */
    static boolean whiteOnDark(Bitmap shot, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        boolean white = false;
        for (int x = at[0]; x < at[0] + view.getWidth(); x++)
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) white |= shot.getPixel(x, y) == Color.WHITE;
        int corner = shot.getPixel(at[0], at[1]);
        // The corner is dark when its channels sum below 192: 60+60+60=180 passes, and
        // 64+64+64=192 does not.
        return white && Color.red(corner) + Color.green(corner) + Color.blue(corner) < 3 * 64;
    }

    /**
     * NATIVE graphics mode makes draw() rasterise real pixels, which the bitmap reads need.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void clockAndSlotsAreWhiteOnADarkScreen() {
        play();
        View screen = game.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        assertTrue(whiteOnDark(shot, game.levelText));
        assertTrue(whiteOnDark(shot, (View) game.answerSlots.get(0)));
    }

    @Test public void winScoresSavesAndMenuPercentGrows() {
        play();
        int id = G.gameId, points = G.points, left = G.timeLeft;
        tapWord();
        assertEquals("1", column("status", id));
        // Winning adds the word's points plus the seconds left to the score, and a quarter of the
        // points, rounded down, as gems: 10 points with 25 s left give 35 and 2.
        assertEquals(points + left, G.score);
        assertEquals(points / 4, G.gems);
        assertEquals("" + (points + left), game.database.getProfile().getScore());
        assertEquals("" + points / 4, game.database.getProfile().getGems());
        Dialog win = dialog();
        win.findViewById(R.id.btn_next).performClick();
        assertFalse(win.isShowing());
        // Next starts a new word at once in the same activity.
        assertNotEquals(id, G.gameId);
        tapWord();
        dialog().findViewById(R.id.btn_complete).performClick();
        assertTrue(game.isFinishing());
        // After Complete closes the game, resuming the menu makes it read the new solved share,
        // shown as an integer with %.
        menu.pause().resume();
        idle(2000);
        float percent = game.database.getProgressPercent();
        assertTrue(percent > 0);
        assertEquals((int) percent + "%", ((TextView) menu.get().findViewById(R.id.status)).getText().toString());
    }

    @Test public void wrongLetterRestartsSameWordWithoutPeek() {
        play();
        idle(3500);
        String w = G.lastWord;
        int id = G.gameId;
        tap(w.charAt(w.length() - 1), true);
        // A wrong second letter must restart the same word, with every slot blank and no fresh
        // peek.
        tap(w.charAt(w.length() - 2), false);
        assertEquals(w, G.lastWord);
        assertEquals(id, G.gameId);
        assertEquals(w.length(), G.lettersLeft);
        for (Object slot : game.answerSlots) assertEquals("_", ((TextView) slot).getText().toString());
        assertEquals(View.INVISIBLE, game.hintText.getVisibility());
    }

    @Test public void soundsOverlapAndEachPlayerIsReleasedWhenItEnds() {
        // Every sound lasts 150 ms and prepares at once, so 200 ms of idling lets both players
        // end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        play();
        String w = G.lastWord;
        tap(w.charAt(w.length() - 1), true);
        MediaPlayer first = G.soundPlayer;
        tap(w.charAt(w.length() - 2), true);
        // The first player is still playing after the second starts, so sounds overlap rather than
        // cut each other off.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        idle(200);
        // END is the shadow player's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(G.soundPlayer).getState());
    }

    @Test public void timeoutFailsWordTakesPointsAndRetryStartsNextRound() {
        // A seeded score of 100 lets the loss be measured: a 15-point word leaves 85.
        db().updateProfile("100", "0", 0);
        play();
        int id = G.gameId, points = G.points;
        // One second past the clock makes sure the timeout has fired.
        idle((G.timeLeft + 1) * 1000L);
        assertEquals("2", column("status", id));
        assertEquals(100 - points, G.score);
        assertEquals("" + (100 - points), game.database.getProfile().getScore());
        Dialog d = dialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.btn_retry).performClick();
        assertFalse(d.isShowing());
        assertNotEquals(id, G.gameId);
        assertTrue(G.timeLeft > 0);
    }

    @Test public void timeoutNeverTakesScoreBelowZero() {
        // Starting from a score of 3, the test expects the timeout to leave it at 3.
        db().updateProfile("3", "0", 0);
        play();
        idle((G.timeLeft + 1) * 1000L);
        assertEquals(3, G.score);
    }

    @Test public void helpsTakeTheirCostFromTheBalance() {
        // With 20 gems, the hint costs 5, the top letter 2 and the full answer the word's points,
        // all taken from the gem balance.
        db().updateProfile("0", "20", 0);
        play();
        idle(3500);
        String w = G.lastWord;
        int id = G.gameId, points = G.points;
        click(R.id.btn_hint);
        assertEquals(15, G.gems);
        assertEquals(View.VISIBLE, game.hintText.getVisibility());
        click(R.id.btn_top);
        assertEquals(13, G.gems);
        // The top help fills the last slot with the word's last letter, the first one the player
        // taps.
        assertEquals(w.substring(w.length() - 1), ((TextView) game.answerSlots.get(w.length() - 1)).getText().toString());
        int left = G.timeLeft;
        click(R.id.btn_hint_full);
        assertEquals(13 - points, G.gems);
        // The full answer counts as a win, scored as points plus seconds left.
        assertEquals(points + left, G.score);
        assertEquals("1", column("status", id));
        assertNotEquals(id, G.gameId);
        assertEquals("" + (13 - points), game.database.getProfile().getGems());
    }

    @Test public void shortfallTakesNothingAndOpensStoreWhoseCloseRestartsCountdown() {
        play();
        idle(3500);
        int t = G.timeLeft;
        // With the starting balance of zero, each help opens the store and takes nothing, and the
        // clock stands still while the store is open.
        for (int help : new int[]{R.id.btn_hint, R.id.btn_top, R.id.btn_hint_full}) {
            click(help);
            assertEquals(0, G.gems);
            assertTrue(game.storeDialog.isShowing());
            idle(2000);
            assertEquals(t, G.timeLeft);
            game.storeDialog.findViewById(R.id.close).performClick();
            assertFalse(game.storeDialog.isShowing());
            // The test expects two ticks within 1.5 s of closing the store.
            idle(1500);
            assertEquals(t - 2, G.timeLeft);
            t = G.timeLeft;
        }
        // No help took effect: every letter is still to place and the peek stays hidden.
        assertEquals(G.lastWord.length(), G.lettersLeft);
        assertEquals(View.INVISIBLE, game.hintText.getVisibility());
    }

    @Test public void emptyLevelStepsUpAndOkLoadsNewLevelWord() {
        // With every E word solved, starting play must move the LEVEL preference to N and show the
        // level dialog.
        exhaust("E");
        play();
        assertEquals("N", G.loadPreference("LEVEL"));
        Dialog d = dialog();
        d.findViewById(R.id.btn_level_ok).performClick();
        assertFalse(d.isShowing());
        assertEquals("N", column("level", G.gameId));
    }

    @Test public void atHardNothingMoreHappens() {
        exhaust("H");
        // Both the preference and the in-memory level are set, so the round starts at H.
        G.savePreference("LEVEL", "H");
        G.currentLevel = "H";
        play();
        assertEquals("H", G.loadPreference("LEVEL"));
        // No level dialog appears when H is used up.
        assertNull(dialog());
    }

    @Test public void scoreBalanceAndOutcomesSurviveRestart() {
        play();
        int id = G.gameId;
        tapWord();
        int score = G.score, balance = G.gems;
        dialog().findViewById(R.id.btn_complete).performClick();
        // Closing the database and zeroing score and gems makes the next play() load them from
        // storage.
        game.database.close();
        G.score = G.gems = 0;
        play();
        assertEquals(score, G.score);
        assertEquals(balance, G.gems);
        assertEquals("1", column("status", id));
        assertNotEquals(id, G.gameId);
    }
}
