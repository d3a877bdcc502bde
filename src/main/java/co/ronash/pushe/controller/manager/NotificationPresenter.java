package co.ronash.pushe.controller.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import co.ronash.pushe.exception.NotificationException;
import co.ronash.pushe.message.model.NotificationMessage;
import co.ronash.pushe.notification.BaseNotificationBuilder;
import co.ronash.pushe.notification.CompatNotificationBuilder;
import co.ronash.pushe.notification.LollipopNotificationBuilder;

/**
 * Builds the notification of a message and posts it. The notification id comes from the message
 * id, so the same message replaces its own notification.
 */
public class NotificationPresenter {
    private final Context context;

    public NotificationPresenter(Context context) {
        this.context = context;
    }

    /**
     * True when the message names a sound of its own.
     */
    public static boolean hasSound(String sound) {
        // An empty string counts as no sound, so the builder's default sound stays.
        return sound != null && !sound.isEmpty();
    }

    public void present(NotificationMessage message) throws NotificationException {
        int notificationId = message.getMessageId().hashCode();
        BaseNotificationBuilder builder;
        // The builder is chosen at run time, so the Lollipop builder is never created on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new LollipopNotificationBuilder(context, message, notificationId);
        } else {
            builder = new CompatNotificationBuilder(context, message, notificationId);
        }
        Notification notification = builder.build();
        // The builders set the default sound only; the message's own sound goes on here.
        if (hasSound(message.getSound())) {
            // Replaces the builder's default sound, and the text is parsed as a URI exactly as
            // given.
            notification.sound = Uri.parse(message.getSound());
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already shown updates that notification in place.
        manager.notify(notificationId, notification);
    }
}
