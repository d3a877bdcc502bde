package co.ronash.pushe.notification;

import android.app.Notification;

import co.ronash.pushe.exception.NotificationException;

/**
 * Makes the Notification of one message.
 */
public abstract class BaseNotificationBuilder {
    /**
     * Throws NotificationException when the notification can't be made.
     */
    public abstract Notification build() throws NotificationException;
}
