/*
 * Pairs a DelayedTask with one-off scheduling parameters for the GCM Network Manager.
 */
package co.ronash.pushe.task.builtin;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.PusheJob;
import co.ronash.pushe.task.PusheJobProvider;
import co.ronash.pushe.task.PusheTask;

public class DelayedJob extends PusheJob implements PusheJobProvider {
    @Override
    public PusheTask createTask() {
        return new DelayedTask();
    }

    @Override
    public Task.Builder createJobParams() {
        // The execution window asks the scheduler to run the task no sooner than 20 and no later
        // than 30 seconds after it is scheduled.
        return new OneoffTask.Builder()
                .setExecutionWindow(20L, 30L)
                .a(true)
                .setRequiredNetwork(0);
    }
}
