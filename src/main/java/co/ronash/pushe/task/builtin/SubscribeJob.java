/*
 * Pairs a SubscribeTask with one-off scheduling parameters for the GCM Network Manager.
 */
package co.ronash.pushe.task.builtin;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.PusheJob;
import co.ronash.pushe.task.PusheJobProvider;
import co.ronash.pushe.task.PusheTask;

public class SubscribeJob extends PusheJob implements PusheJobProvider {
    @Override
    public PusheTask createTask() {
        return new SubscribeTask();
    }

    @Override
    public Task.Builder createJobParams() {
        // The task may run right away or up to 30 seconds after scheduling, with the same
        // parameters as NotificationBuildJob.
        return new OneoffTask.Builder()
                .setExecutionWindow(0L, 30L)
                .a(true)
                .setRequiredNetwork(0);
    }
}
