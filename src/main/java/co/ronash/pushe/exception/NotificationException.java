package co.ronash.pushe.exception;

/**
 * A notification could not be built, for example because a picture failed to download.
 */
public class NotificationException extends Exception {
    /**
     * Carries the reason a notification could not be built.
     */
    public NotificationException(String message) {
        super(message);
    }
}
