/*
 * Turns each incoming push Bundle into a NotificationMessage and stores it in the shared
 * MessageRegistry. It then asks TaskManager to run NotificationBuildJob with only the message id
 * in its TaskData.
 */
package co.ronash.pushe.message;

import android.os.Bundle;

import co.ronash.pushe.log.LogParams;
import co.ronash.pushe.log.PusheLogger;
import co.ronash.pushe.message.model.NotificationMessage;
import co.ronash.pushe.notification.TaskData;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.builtin.NotificationBuildJob;

import com.google.android.gms.gcm.GcmListenerService;

import org.json.JSONException;

/**
 * Receives the push server's messages. Each becomes a NotificationMessage, kept in MessageRegistry,
 * and NotificationBuildJob is scheduled to show it.
 */
public class PusheListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        NotificationMessage message;
        try {
            message = new NotificationMessage(data);
        } catch (JSONException | IllegalArgumentException e) {
            // Malformed buttons JSON, or a bad number or color field, ends here; the message is
            // logged with its sender and is neither stored nor scheduled.
            PusheLogger.error("Invalid push message received",
                    new LogParams("From", from, "Message", e.getMessage()));
            return;
        }
        // Stored before scheduling, so the message is in the registry by the time the job can run.
        MessageRegistry.getInstance().putMessage(this, message);
        TaskData taskData = new TaskData();
        // Only the id travels in the TaskData; the message itself stays in the registry.
        taskData.putString("message_id", message.getMessageId());
        TaskManager.getInstance().schedule(this, new NotificationBuildJob(), taskData);
    }
}
