package co.ronash.pushe.task;

import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.notification.TaskData;

/**
 * Makes the Intents that carry a task type and its TaskData to this app.
 */
public class IntentFactory {
    private static final IntentFactory INSTANCE = new IntentFactory();

    public static IntentFactory getInstance() {
        return INSTANCE;
    }

    public Intent createIntent(Context context, TaskType type, TaskData taskData) {
        Intent intent = new Intent();
        // Only components of this app's package can receive it.
        intent.setPackage(context.getPackageName());
        // Stored as the constant's name, which TaskType.valueOf reads back.
        intent.putExtra("task_type", type.name());
        // The extra is a copy, so changing taskData afterwards leaves the Intent as it is.
        intent.putExtra("task_data", taskData.toBundle());
        return intent;
    }
}
