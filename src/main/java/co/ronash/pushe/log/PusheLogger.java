/*
 * Sends the library's log lines to Android's Log at debug, info, warning or error level, all under
 * the tag Pushe. The variants that take LogParams append them in brackets.
 */
package co.ronash.pushe.log;

import android.util.Log;

/**
 * Writes the library's log lines to the Android log under one tag.
 */
public class PusheLogger {
    private static final String TAG = "Pushe";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message, LogParams params) {
        // params is joined by string concatenation, so its toString() text appears inside the
        // brackets, and a null params prints as [null].
        Log.i(TAG, message + " [" + params + "]");
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, LogParams params) {
        Log.e(TAG, message + " [" + params + "]");
    }
}
