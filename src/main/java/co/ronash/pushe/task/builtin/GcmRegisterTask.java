/*
 * Obtains a GCM registration token for the configured sender id, records it in RegistrationStore
 * and returns an int result code. When the config state equals 1, it skips GCM and copies the
 * config's token into the store. Otherwise it requires READ_PHONE_STATE on API 22 and below, then
 * calls InstanceID.getToken. If the new token differs from the config's token, it clears the
 * stored subscriptions and resubscribes to the broadcast topic before saving the token.
 */
package co.ronash.pushe.task.builtin;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import co.ronash.pushe.PusheConfig;
import co.ronash.pushe.controller.manager.RegistrationStore;
import co.ronash.pushe.controller.manager.TopicManager;
import co.ronash.pushe.device.PermissionChecker;
import co.ronash.pushe.task.PusheTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.log.LogParams;
import co.ronash.pushe.log.PusheLogger;
import co.ronash.pushe.notification.InvalidDataException;
import co.ronash.pushe.notification.TaskData;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class GcmRegisterTask extends PusheTask {
    @Override
    public int run(Context context, TaskData taskData) {
        int result = 0;

        RegistrationStore store = new RegistrationStore(context);

        if (PusheConfig.getInstance(context).getState() == 1) {
            // Reuse the token kept in the config
            store.setToken(PusheConfig.getInstance(context).getToken());
        } else {
            Log.i("Pushe", "Trying to register to GCM");
            PermissionChecker permissionChecker = new PermissionChecker(context);
            // The permission is required only while SDK_INT is at most LOLLIPOP_MR1 (22). E.g. on
            // API 22 without the permission the task returns 2 with no network call, while on API
            // 23 the check is skipped and registration proceeds.
            if (!permissionChecker.hasReadPhoneState() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                PusheLogger.error("READ_PHONE_STATE permission not granted to the app. Unable to register to GCM");
                Log.e("Pushe ", "READ_PHONE_STATE permission not granted to the app. Unable to register to GCM");
                result = 2;
            } else {
                // The instance id is read only for the success log entry below.
                String instanceId = store.getInstanceId();
                try {
                    String senderId = PusheConfig.getInstance(context).getSenderId();
                    String token;
                    InstanceID instanceID = InstanceID.getInstance(context);
                    // InstanceID.getToken blocks on the network, and its failures arrive as
                    // IOException in the catch below.
                    token = instanceID.getToken(senderId, "GCM", null);

                    // A null token yields 1 and leaves the stored token unchanged.
                    if (token == null) {
                        PusheLogger.error("GCM register, Invalid token received from GCM, token is null ");
                        result = 1;
                    } else {
                        PusheLogger.info("Successfully registered to GCM",
                                new LogParams("Instance ID", instanceId,
                                        "Sender ID", PusheConfig.getInstance(context).getSenderId(),
                                        "Token", token));
                        // The new token is compared with the one in PusheConfig, not the one in
                        // the store. A changed token, or one where the config holds none, clears
                        // the stored subscriptions and subscribes to the broadcast topic again. An
                        // unchanged token keeps the existing subscriptions.
                        if (!token.equals(PusheConfig.getInstance(context).getToken())) {
                            store.clearSubscriptions();
                            PusheLogger.debug("Subscribing device to this app's broadcast topic");
                            TopicManager.subscribeBroadcast(context);
                        }

                        store.setToken(token);
                        Log.i("Pushe", "Successfully registered to GCM");
                    }
                } catch (IOException | InvalidDataException e) {
                    PusheLogger.error(
                            "Registering with GCM server failed - " + e.getLocalizedMessage(),
                            new LogParams("Message", e.getMessage()));
                    Log.e("Pushe", "Registering with GCM server failed. " + e.getLocalizedMessage());
                    result = 1;
                }
            }
        }
        // Returns 0 when the token was reused or saved, 1 on a null token or a caught exception,
        // and 2 when the permission check fails.
        return result;
    }

    @Override
    public TaskType getType() {
        return TaskType.GCM_REGISTER;
    }
}
