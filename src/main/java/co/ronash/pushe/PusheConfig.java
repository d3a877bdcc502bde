package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import co.ronash.pushe.notification.InvalidDataException;

/**
 * The library's state, kept in shared preferences that RegistrationStore writes too, and the
 * sender id from the app's manifest. A device that has a token is in state 1, otherwise in state 0.
 */
public class PusheConfig {
    public static final String PREFERENCES = "pushe";
    // The manifest value starts with "id:" so that it stays a string.
    private static final String SENDER_ID = "co.ronash.pushe.sender_id";

    private final Context context;
    private final SharedPreferences preferences;

    private PusheConfig(Context context) {
        this.context = context;
        // This is the same file RegistrationStore uses, so the token and the topics share one
        // store.
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The state is in the preferences, so every instance sees the same state.
     */
    public static PusheConfig getInstance(Context context) {
        return new PusheConfig(context.getApplicationContext());
    }

    public int getState() {
        return getToken() != null ? 1 : 0;
    }

    public String getToken() {
        return preferences.getString("token", null);
    }

    public void setToken(String token) {
        // commit writes before it returns, so getState sees the new token at once. A null token
        // removes the key and gives state 0.
        preferences.edit().putString("token", token).commit();
    }

    public String getSenderId() throws InvalidDataException {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new InvalidDataException(e.getMessage());
        }
        // Missing meta-data is treated the same as a missing key.
        String value = metaData != null ? metaData.getString(SENDER_ID) : null;
        if (value == null) {
            throw new InvalidDataException("No sender id in the manifest meta-data " + SENDER_ID);
        }
        // Keeps the text after the first colon: "id:12345" gives "12345". With no colon the whole
        // value is returned.
        return value.substring(value.indexOf(':') + 1);
    }
}
