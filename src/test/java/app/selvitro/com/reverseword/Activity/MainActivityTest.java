/*
 * Robolectric tests of the menu and its side screens. They cover the first-run preferences and the
 * level badge, the solved percentage on the wave and the label, the screen each button opens, and
 * what the help and percent screens show.
 */
package app.selvitro.com.reverseword.Activity;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.john.waveview.WaveView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.selvitro.com.reverseword.G;
import app.selvitro.com.reverseword.R;
import app.selvitro.com.reverseword.database.GameDatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds and shows the menu, then lets 2 s of main looper time pass so its posted work has run
     * before any check.
     */
    private MainActivity openMenu() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return menu;
    }

    /**
     * The resource id the level badge's drawable was loaded from, so it can be compared with
     * R.drawable constants.
     */
    private static int badge(MainActivity menu) {
        return shadowOf(((android.widget.ImageView) menu.findViewById(R.id.title_level)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void firstStartSeedsPreferencesOnceAndOpensTheMenu() {
        // The application starts before the test, so the first-run values are already stored:
        // level E, first run marked done and the three default gem prices.
        assertEquals("E", G.loadPreference("LEVEL"));
        assertEquals("false", G.loadPreference("FirstRun"));
        assertEquals("500", G.smallGemPrice);
        assertEquals("900", G.mediumGemPrice);
        assertEquals("1500", G.largeGemPrice);
        // Level E shows the type_leve3 badge.
        assertEquals(R.drawable.type_leve3, badge(openMenu()));

        // a later start keeps what was stored
        G.savePreference("LEVEL", "N");
        G.savePreference(G.smallGemKey, "700");
        ((G) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("N", G.currentLevel);
        assertEquals("700", G.smallGemPrice);
        assertEquals(R.drawable.type_level1, badge(openMenu()));
    }

    @Test
    public void menuShowsSolvedPercentageOnWaveAndNumber() {
        MainActivity menu = openMenu();
        assertEquals("0%", ((TextView) menu.findViewById(R.id.status)).getText().toString());

        // Marks one E word solved straight in the database, then reopens the menu so it reads the
        // new share.
        GameDatabaseHelper db = new GameDatabaseHelper(menu, "RedbRe", null, 1);
        db.markGameSolved(db.getRandomGame("E", 0).getId());
        int percent = (int) db.getProgressPercent();
        assertTrue(percent > 0);
        menu = openMenu();
        assertEquals(percent + "%", ((TextView) menu.findViewById(R.id.status)).getText().toString());
        // The wave's progress holds the same integer as the label.
        assertEquals(percent, ((WaveView) menu.findViewById(R.id.waveView)).getProgress());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MainActivity menu = openMenu();
        // Each button is paired by index with the screen it must start.
        int[] buttons = {R.id.select_branch, R.id.select_about, R.id.select_free};
        Class<?>[] screens = {GameActivity.class, about.class, PercentActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        menu.findViewById(R.id.select_exit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutShowsHelpAndPercentScreenShowsItsText() {
        about help = Robolectric.buildActivity(about.class).setup().get();
        WebView web = help.findViewById(R.id.WebView);
        // The help page is loaded from the raw resource help.html.
        assertEquals("file:///android_res/raw/help.html", shadowOf(web).getLastLoadedUrl());

        PercentActivity percent = Robolectric.buildActivity(PercentActivity.class).setup().get();
        // The percent screen's first content child is expected to be a TextView showing the
        // percent_help string.
        ViewGroup content = percent.findViewById(android.R.id.content);
        assertEquals(percent.getString(R.string.percent_help),
                ((TextView) content.getChildAt(0)).getText().toString());
    }
}
