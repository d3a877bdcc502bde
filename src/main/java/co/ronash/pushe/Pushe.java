package co.ronash.pushe;

import android.content.Context;

import co.ronash.pushe.notification.TaskData;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.builtin.GcmRegisterJob;

/**
 * The library's start: registers the device for push messages.
 */
public class Pushe {
    // The second argument of initialize, kept as the caller gives it. Nothing reads it.
    private static boolean initializeOption;

    public static void initialize(Context context, boolean option) {
        initializeOption = option;
        // Schedules a new registration job on every call, whether or not a token already exists.
        TaskManager.getInstance().schedule(context, new GcmRegisterJob(), new TaskData());
    }
}
