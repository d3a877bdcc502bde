package co.ronash.pushe.notification;

import android.os.Bundle;

/**
 * The string values a task is run with.
 */
public class TaskData {
    private final Bundle data = new Bundle();

    public void putString(String key, String value) {
        data.putString(key, value);
    }

    /**
     * Throws NumberFormatException when there is no value under the key.
     */
    public String getString(String key) {
        // A key stored with a null value counts as present and returns null.
        if (!data.containsKey(key)) {
            // JobTask catches this NumberFormatException to report a missing job name.
            throw new NumberFormatException("No value for " + key);
        }
        return data.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return data.getString(key, defaultValue);
    }

    public Bundle toBundle() {
        // A copy, so later puts don't change a bundle already handed out.
        return new Bundle(data);
    }
}
