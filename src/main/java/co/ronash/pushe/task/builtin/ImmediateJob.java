/*
 * Pairs an ImmediateTask with one-off scheduling parameters for the GCM Network Manager.
 */
package co.ronash.pushe.task.builtin;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.PusheJob;
import co.ronash.pushe.task.PusheJobProvider;
import co.ronash.pushe.task.PusheTask;

public class ImmediateJob extends PusheJob implements PusheJobProvider {
    @Override
    public PusheTask createTask() {
        return new ImmediateTask();
    }

    @Override
    public Task.Builder createJobParams() {
        // A window of 0 to 1 second runs the task almost right away. The chain matches
        // GcmRegisterJob's and differs from RetryJob's only in passing true rather than false to
        // a.
        return new OneoffTask.Builder()
                .setExecutionWindow(0L, 1L)
                .a(true)
                .setRequiredNetwork(0)
                .b(true);
    }
}
