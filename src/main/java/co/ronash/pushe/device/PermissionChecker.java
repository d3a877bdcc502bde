/*
 * Reports whether READ_PHONE_STATE is granted to either the calling process or this app.
 */
package co.ronash.pushe.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells which permissions the app holds.
 */
public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public boolean hasReadPhoneState() {
        // Any answer other than PERMISSION_GRANTED gives false.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
