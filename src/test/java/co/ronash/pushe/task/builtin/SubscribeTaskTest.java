package co.ronash.pushe.task.builtin;

import static org.junit.Assert.assertEquals;

import co.ronash.pushe.notification.TaskData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTaskTest {
    @Test
    public void topicsNotAppliedAreKeptForRetry() {
        // Without a token no topic can be applied.
        TaskData taskData = new TaskData();
        taskData.putString("topics", " news, sport,,");
        assertEquals(1, new SubscribeTask().run(RuntimeEnvironment.getApplication(), taskData));
        assertEquals("news,sport", taskData.getString("topics"));
    }
}
