package co.ronash.pushe.task;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import co.ronash.pushe.log.PusheLogger;
import co.ronash.pushe.notification.TaskData;
import co.ronash.pushe.task.builtin.RetryJob;

import com.google.android.gms.gcm.OneoffTask;

/**
 * Runs jobs, one at a time, on a thread of its own. A PusheJobProvider job starts at the start of
 * the execution window its parameters give; any other job starts at once. A task that returns 1
 * is run again through RetryJob with the same TaskData 30 seconds later; one that returns 2 is
 * dropped.
 */
public class TaskManager {
    /** Play services' back-off before a rescheduled task runs again. */
    static final long RETRY_DELAY_SECONDS = 30;

    private static TaskManager instance;

    private final Handler handler;

    private TaskManager() {
        // One thread, so jobs never overlap and a slow job holds back the rest.
        HandlerThread thread = new HandlerThread("PusheTasks");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized, so two first callers can't start two threads.
     */
    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void schedule(Context context, PusheJob job, TaskData taskData) {
        long delaySeconds = 0;
        if (job instanceof PusheJobProvider) {
            OneoffTask params = (OneoffTask) ((PusheJobProvider) job).createJobParams().build();
            // In seconds: a window of 60 to 120 runs the job after 60.
            delaySeconds = params.getWindowStart();
        }
        // The application context, since the job may run after the caller is gone.
        schedule(context.getApplicationContext(), job, taskData, delaySeconds);
    }

    private void schedule(final Context context, final PusheJob job, final TaskData taskData,
            long delaySeconds) {
        // postDelayed takes milliseconds, so 30 seconds becomes 30000.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runJob(context, job, taskData);
            }
        }, delaySeconds * 1000);
    }

    private void runJob(Context context, PusheJob job, TaskData taskData) {
        PusheTask task = job.createTask();
        // Any result other than 1 or 2 counts as done.
        int result = task.run(context, taskData);
        if (result == 1) {
            // RetryTask runs the job that TaskData names; a JobTask's TaskData names one already.
            if (!(task instanceof JobTask)) {
                // Writes into the caller's TaskData, and the retry reuses that same object.
                taskData.putString(JobTask.JOB, job.getClass().getName());
            }
            // There is no retry limit: a task that keeps returning 1 runs again every 30 seconds.
            schedule(context, new RetryJob(), taskData, RETRY_DELAY_SECONDS);
        } else if (result == 2) {
            PusheLogger.warning("Task " + task.getType() + " failed, dropped");
        }
    }
}
