/*
 * Pairs a GcmRegisterTask with one-off scheduling parameters for the GCM Network Manager.
 */
package co.ronash.pushe.task.builtin;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.PusheJob;
import co.ronash.pushe.task.PusheJobProvider;
import co.ronash.pushe.task.PusheTask;

public class GcmRegisterJob extends PusheJob implements PusheJobProvider {
    @Override
    public PusheTask createTask() {
        return new GcmRegisterTask();
    }

    @Override
    public Task.Builder createJobParams() {
        // A window of 0 to 1 second lets registration run almost as soon as it is scheduled. This
        // builder chain is identical to ImmediateJob's.
        return new OneoffTask.Builder()
                .setExecutionWindow(0L, 1L)
                .a(true)
                .setRequiredNetwork(0)
                .b(true);
    }
}
