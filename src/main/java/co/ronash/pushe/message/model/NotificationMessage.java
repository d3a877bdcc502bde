/*
 * Wraps the push Bundle as it arrives. Priority, LED values and buttons are parsed once in the
 * constructor, so a malformed one fails construction. Text fields are read from the Bundle on
 * every call and come back null when absent.
 */
package co.ronash.pushe.message.model;

import android.graphics.Color;
import android.os.Bundle;

import co.ronash.pushe.action.NotificationAction;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A push message that is shown as a notification, read from the fields of the message as they
 * arrive: message_id, title, content, ticker, big_title, big_content, summary, image (big picture
 * URL), icon (large icon URL), big_icon, sound, priority (-2 to 2), use_pushe_icon, led_color,
 * led_on, led_off (milliseconds), action and buttons (a JSON array of NotificationButton).
 */
public class NotificationMessage {
    private final Bundle data;
    private final int priority;
    private final int lightColor;
    private final int lightOnMs;
    private final int lightOffMs;
    private final List<NotificationButton> buttons = new ArrayList<>();

    public NotificationMessage(Bundle data) throws JSONException {
        this.data = data;
        // A missing priority reads as "0"; a non-numeric one throws NumberFormatException, an
        // IllegalArgumentException.
        priority = Integer.parseInt(data.getString("priority", "0"));
        // led_color is a color string that Color.parseColor accepts, for example "#FF0000" giving
        // 0xFFFF0000; an unknown string throws IllegalArgumentException, and no value gives 0.
        lightColor = data.getString("led_color") != null
                ? Color.parseColor(data.getString("led_color")) : 0;
        lightOnMs = Integer.parseInt(data.getString("led_on", "0"));
        lightOffMs = Integer.parseInt(data.getString("led_off", "0"));
        // A missing buttons field parses as the empty array, giving no buttons; an entry that is
        // not an object makes getJSONObject throw JSONException.
        JSONArray array = new JSONArray(data.getString("buttons", "[]"));
        for (int i = 0; i < array.length(); i++) {
            buttons.add(new NotificationButton(array.getJSONObject(i)));
        }
    }

    public String getMessageId() {
        return data.getString("message_id");
    }

    public String getTitle() {
        return data.getString("title");
    }

    public String getBody() {
        return data.getString("content");
    }

    public String getTicker() {
        return data.getString("ticker");
    }

    public String getBigTitle() {
        return data.getString("big_title");
    }

    public String getBigText() {
        return data.getString("big_content");
    }

    public String getSummary() {
        return data.getString("summary");
    }

    public String getBigPictureUrl() {
        return data.getString("image");
    }

    public String getLargeIconUrl() {
        return data.getString("icon");
    }

    public String getBigIconUrl() {
        return data.getString("big_icon");
    }

    public String getSound() {
        return data.getString("sound");
    }

    public boolean isUsePusheIcon() {
        // Only the text "true", in any case, gives true; a missing or any other value gives false.
        return Boolean.parseBoolean(data.getString("use_pushe_icon"));
    }

    public int getPriority() {
        return priority;
    }

    public int getLightColor() {
        return lightColor;
    }

    public int getLightOnMs() {
        return lightOnMs;
    }

    public int getLightOffMs() {
        return lightOffMs;
    }

    /**
     * Builds a new NotificationAction from the action text on every call, or returns null when
     * there is none.
     */
    public NotificationAction getClickAction() {
        return data.getString("action") != null
                ? new NotificationAction(data.getString("action")) : null;
    }

    /**
     * The list itself is returned, so changes a caller makes show up in this message.
     */
    public List<NotificationButton> getButtons() {
        return buttons;
    }
}
