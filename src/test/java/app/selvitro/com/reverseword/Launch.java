/*
 * Builds MainActivity under Robolectric and prints, rather than asserts, what its menu shows: the
 * status text and the drawable resource names of the level badge and the four buttons.
 */
package app.selvitro.com.reverseword;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.selvitro.com.reverseword.Activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its manifest does (application G, then the launcher) and prints the menu.
 * Run with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper's clock by two seconds and runs any work posted for that span,
        // so the views are read after it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("percentage: " + ((TextView) menu.findViewById(R.id.status)).getText());
        System.out.println("level badge: " + drawableName(menu, R.id.title_level));
        for (int id : new int[]{R.id.select_branch, R.id.select_free, R.id.select_about, R.id.select_exit}) {
            System.out.println("button: " + drawableName(menu, id));
        }
    }

    private static String drawableName(MainActivity menu, int viewId) {
        View view = menu.findViewById(viewId);
        // The view must be an ImageView; getCreatedFromResId gives the id the drawable was loaded
        // from, and the next line turns it into its entry name.
        int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
        return menu.getResources().getResourceEntryName(res);
    }
}
