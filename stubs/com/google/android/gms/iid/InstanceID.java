package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stands in for Google Play services' InstanceID (com.google.android.gms.iid), which gives the
 * registration token. Here the token is a hash of the sender id and an id made once for this
 * install, so the same install always gets the same token for the same sender id.
 */
public class InstanceID {
    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * The id of this install, made on first use and kept.
     */
    public String getId() {
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).commit();
        }
        return id;
    }

    public String getToken(String senderId, String scope, Bundle extras) throws IOException {
        if (senderId == null || senderId.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        try {
            // Computed locally, unlike Play services, which gets the token from its server.
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((senderId + ":" + getId()).getBytes("UTF-8"));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
