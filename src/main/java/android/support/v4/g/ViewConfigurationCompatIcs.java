package android.support.v4.g;

import android.view.ViewConfiguration;

class co_2 {
    /**
     * Returns whatever ViewConfiguration reports; no caching, so each call queries the
     * configuration.
     */
    static boolean a(ViewConfiguration config) {
        return config.hasPermanentMenuKey();
    }
}
