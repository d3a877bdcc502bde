/*
 * Tests Pushe registration under Robolectric. Initialize schedules work that idleTasks runs. After
 * that, the config holds the stub InstanceID token for sender id 123456789012 and state 1, a
 * subscription to the package-name topic exists, and a line under the Pushe log tag names both.
 * GcmRegisterTask is also run directly to check its result codes for missing meta-data, SDK level
 * 22 and a kept token.
 */
package co.ronash.pushe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;

import co.ronash.pushe.controller.manager.RegistrationStore;
import co.ronash.pushe.notification.TaskData;
import co.ronash.pushe.task.builtin.GcmRegisterTask;

import com.google.android.gms.iid.InstanceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PusheTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs everything the library's scheduler has due. */
    public static void idleTasks() {
        // Idles every looper Robolectric knows, not only the main one, so tasks posted to
        // background loopers also run.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
    }

    @Test
    public void initializeRegistersAndSubscribesBroadcastTopic() throws Exception {
        Pushe.initialize(app, true);
        idleTasks();

        // The stub derives the token from the sender id and a per-install id, so asking again
        // gives the same token the library stored.
        String token = InstanceID.getInstance(app).getToken("123456789012", "GCM", null);
        assertEquals(token, PusheConfig.getInstance(app).getToken());
        assertEquals(1, PusheConfig.getInstance(app).getState());
        assertTrue(new RegistrationStore(app).getSubscriptions().contains(app.getPackageName()));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Pushe")) {
            logged |= item.msg.contains("Sender ID: 123456789012, Token: " + token);
        }
        assertTrue(logged);
    }

    @Test
    public void registerTaskResults() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = null;
        assertEquals(1, new GcmRegisterTask().run(app, new TaskData()));

        // Meta-data is still null here, so the change in result from 1 to 2 comes from SDK_INT
        // being 22.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        assertEquals(2, new GcmRegisterTask().run(app, new TaskData()));
    }

    @Test
    public void registerTaskInStateOneReusesKeptToken() {
        // With a token already kept, run returns 0 and the config takes that token unchanged.
        new RegistrationStore(app).setToken("kept");
        assertEquals(0, new GcmRegisterTask().run(app, new TaskData()));
        assertEquals("kept", PusheConfig.getInstance(app).getToken());
    }
}
