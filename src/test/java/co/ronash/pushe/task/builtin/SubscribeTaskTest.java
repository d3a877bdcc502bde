/*
 * Checks SubscribeTask without a registration token: a run returns 1 and rewrites the topics to
 * those not applied. When scheduled through TaskManager, that first run hands the same TaskData to
 * RetryJob and marks SubscribeJob under JobTask.JOB. The retry subscribes once a token exists and
 * 30 seconds have passed on the clock.
 */
package co.ronash.pushe.task.builtin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.ronash.pushe.PusheTest;
import co.ronash.pushe.controller.manager.RegistrationStore;
import co.ronash.pushe.task.JobTask;
import co.ronash.pushe.task.TaskManager;

import co.ronash.pushe.notification.TaskData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTaskTest {
    @Test
    public void topicsNotAppliedAreKeptForRetry() {
        // Without a token no topic can be applied.
        TaskData taskData = new TaskData();
        // Spaces are trimmed and empty entries dropped, so " news, sport," is kept as
        // "news,sport".
        taskData.putString("topics", " news, sport,,");
        assertEquals(1, new SubscribeTask().run(RuntimeEnvironment.getApplication(), taskData));
        assertEquals("news,sport", taskData.getString("topics"));
    }

    @Test
    public void resultOneRunsAgainThroughRetryJobWithSameData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaskData taskData = new TaskData();
        taskData.putString("topics", "news");
        taskData.putString("task_action", "subscribe");
        TaskManager.getInstance().schedule(app, new SubscribeJob(), taskData);
        // wait until the first run, without a token, has handed the data on to RetryJob
        for (int i = 0; i < 100 && taskData.getString(JobTask.JOB, null) == null; i++) {
            // Waits at most 100 rounds of 50 ms, about 5 seconds of real time, for the first run
            // to write JOB into this same taskData object.
            Thread.sleep(50);
        }
        assertEquals(SubscribeJob.class.getName(), taskData.getString(JobTask.JOB));
        // The token is set only after the first run, so only the retry can apply the topic.
        new RegistrationStore(app).setToken("token");
        // the retry waits 30 seconds
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        PusheTest.idleTasks();
        // At 29 seconds the retry is not yet due; the next second brings the clock to 30 and the
        // topic is applied.
        assertFalse(new RegistrationStore(app).getSubscriptions().contains("news"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        PusheTest.idleTasks();
        assertTrue(new RegistrationStore(app).getSubscriptions().contains("news"));
    }
}
