package co.ronash.pushe.task.builtin;

import co.ronash.pushe.task.JobTask;
import co.ronash.pushe.task.TaskType;

/**
 * Runs the task of the job that its TaskData names (see JobTask).
 */
public class RetryTask extends JobTask {
    @Override
    public TaskType getType() {
        // Only the type sets this apart from the other JobTask subclasses.
        return TaskType.RETRY;
    }
}
