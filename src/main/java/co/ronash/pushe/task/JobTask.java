package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.log.LogParams;
import co.ronash.pushe.log.PusheLogger;
import co.ronash.pushe.notification.TaskData;

/**
 * Runs the task of the job whose class name the TaskData holds under JOB, with that TaskData, and
 * returns its result. ImmediateTask, DelayedTask, RetryTask and FallbackTask are this task.
 */
public abstract class JobTask extends PusheTask {
    public static final String JOB = "job";

    @Override
    public int run(Context context, TaskData taskData) {
        try {
            // The named class needs a public no-argument constructor. If it is not a PusheJob, the
            // ClassCastException is not caught here.
            PusheJob job = (PusheJob) Class.forName(taskData.getString(JOB)).newInstance();
            // The job's task gets this same TaskData, JOB entry included.
            return job.createTask().run(context, taskData);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                | NumberFormatException e) {
            // Uses the two-argument getString, so logging can't throw when JOB is missing.
            PusheLogger.error("No job to run", new LogParams("Job", taskData.getString(JOB, null)));
            // 2, since running again would not find the job either.
            return 2;
        }
    }
}
