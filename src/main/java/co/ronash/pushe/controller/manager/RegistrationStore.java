/*
 * Stores subscribed topics as a string set in the same preferences file that PusheConfig uses, and
 * hands the token to PusheConfig so that getState sees it.
 */
package co.ronash.pushe.controller.manager;

import android.content.Context;
import android.content.SharedPreferences;

import co.ronash.pushe.PusheConfig;

import com.google.android.gms.iid.InstanceID;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the registration: the token, in the same state as PusheConfig, and the subscribed topics.
 */
public class RegistrationStore {
    private final Context context;
    private final SharedPreferences preferences;

    public RegistrationStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PusheConfig.PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setToken(String token) {
        // Written through PusheConfig, whose getState reports 1 once a token is stored.
        PusheConfig.getInstance(context).setToken(token);
    }

    public String getInstanceId() {
        return InstanceID.getInstance(context).getId();
    }

    public Set<String> getSubscriptions() {
        // Returns a copy because the set from getStringSet must not be modified, and TopicManager
        // edits the returned set before saving it.
        return new HashSet<>(
                preferences.getStringSet("subscriptions", Collections.<String>emptySet()));
    }

    public void setSubscriptions(Set<String> topics) {
        // commit writes synchronously and returns once the value is stored.
        preferences.edit().putStringSet("subscriptions", topics).commit();
    }

    public void clearSubscriptions() {
        preferences.edit().remove("subscriptions").commit();
    }
}
