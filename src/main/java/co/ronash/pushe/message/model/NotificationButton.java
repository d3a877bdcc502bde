package co.ronash.pushe.message.model;

import co.ronash.pushe.action.NotificationAction;

import org.json.JSONObject;

/**
 * A button of a notification, read from one entry of the message's "buttons" JSON array:
 * btn_id, btn_content (the label), btn_icon (a drawable name) and btn_action.
 */
public class NotificationButton {
    private final int id;
    private final String label;
    private final String iconName;
    private final NotificationAction action;

    public NotificationButton(JSONObject json) {
        // A missing btn_id gives 0, and a missing btn_content gives an empty label.
        id = json.optInt("btn_id");
        label = json.optString("btn_content");
        // Null rather than empty when absent, so IconResolver.resolve returns 0.
        iconName = json.optString("btn_icon", null);
        // No action unless btn_action is present.
        action = json.has("btn_action")
                ? new NotificationAction(json.optString("btn_action")) : null;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getIconName() {
        return iconName;
    }

    public NotificationAction getAction() {
        return action;
    }
}
