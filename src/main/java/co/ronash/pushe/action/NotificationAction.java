package co.ronash.pushe.action;

/**
 * What a click on a notification or on one of its buttons asks for, by name.
 */
public class NotificationAction {
    /**
     * Kept exactly as given, null included; nothing here checks the name.
     */
    private final String action;

    public NotificationAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
