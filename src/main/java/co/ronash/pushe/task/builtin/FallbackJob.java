/*
 * Supplies a FallbackTask to PusheJob; it does not implement PusheJobProvider, so it defines no
 * scheduling parameters.
 */
package co.ronash.pushe.task.builtin;

import co.ronash.pushe.task.PusheJob;
import co.ronash.pushe.task.PusheTask;

public class FallbackJob extends PusheJob {
    @Override
    public PusheTask createTask() {
        return new FallbackTask();
    }
}
