package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.notification.TaskData;

/**
 * A unit of work. run() returns 0 when done, 1 when it should run again and 2 when running again
 * won't help.
 */
public abstract class PusheTask {
    /**
     * Runs on TaskManager's thread and returns 0, 1 or 2 as described above.
     */
    public abstract int run(Context context, TaskData taskData);

    public abstract TaskType getType();

    public int getPriority() {
        return 0;
    }
}
