/*
 * Shows the notification for a message already held in MessageRegistry, found by the message_id
 * entry of its TaskData. It loads the message, hands it to NotificationPresenter, and marks it
 * shown in the registry only after present returns normally. Missing data, an unknown id or a
 * message of another type return 2. A NotificationException from the presenter returns 1. Success
 * returns 0.
 */
package co.ronash.pushe.task.builtin;

import android.content.Context;

import co.ronash.pushe.controller.manager.NotificationPresenter;
import co.ronash.pushe.exception.NotificationException;
import co.ronash.pushe.message.MessageNotFoundException;
import co.ronash.pushe.message.MessageRegistry;
import co.ronash.pushe.message.model.NotificationMessage;
import co.ronash.pushe.task.PusheTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.log.LogParams;
import co.ronash.pushe.log.PusheLogger;
import co.ronash.pushe.notification.TaskData;

public class NotificationBuildTask extends PusheTask {
    @Override
    public int run(Context context, TaskData taskData) {
        if (taskData == null) {
            PusheLogger.warning("No data given to Notification Build Task");
            return 2;
        }
        String messageId = taskData.getString("message_id", (String) null);
        if (messageId == null) {
            PusheLogger.error("No message id given in Notification Build Task");
            return 2;
        }

        NotificationMessage message;
        try {
            // The registry hands back a general message. A ClassCastException here means the
            // message stored under this id is not a NotificationMessage.
            message = (NotificationMessage) MessageRegistry.getInstance().getMessage(context, messageId);
        } catch (MessageNotFoundException e) {
            PusheLogger.error(
                    "Message not found in Notification Build Task",
                    new LogParams("Message ID", messageId));
            return 2;
        } catch (ClassCastException e) {
            PusheLogger.error(
                    "Invalid message given to Notification Build Task",
                    new LogParams("Message ID", messageId));
            return 2;
        }
        NotificationPresenter presenter = new NotificationPresenter(context);
        try {
            presenter.present(message);
        } catch (NotificationException e) {
            return 1;
        }

        MessageRegistry.getInstance().markShown(context, message);
        return 0;
    }

    @Override
    public TaskType getType() {
        return TaskType.NOTIFICATION_BUILD;
    }

    /**
     * This task returns 5, while SubscribeTask returns 10 from the same method.
     */
    @Override
    public int getPriority() {
        return 5;
    }
}
