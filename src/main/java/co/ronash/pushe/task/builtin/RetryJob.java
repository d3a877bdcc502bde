/*
 * Pairs a RetryTask with one-off scheduling parameters for the GCM Network Manager.
 */
package co.ronash.pushe.task.builtin;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.PusheJob;
import co.ronash.pushe.task.PusheJobProvider;
import co.ronash.pushe.task.PusheTask;

public class RetryJob extends PusheJob implements PusheJobProvider {
    @Override
    public PusheTask createTask() {
        return new RetryTask();
    }

    @Override
    public Task.Builder createJobParams() {
        // The window of 0 to 1 second is the same as ImmediateJob's. The only difference from that
        // job is the false passed to a.
        return new OneoffTask.Builder()
                .setExecutionWindow(0L, 1L)
                .a(false)
                .setRequiredNetwork(0)
                .b(true);
    }
}
