/*
 * Reads the permanent-menu-key flag straight from the given ViewConfiguration.
 */
package android.support.v4.g;

import android.view.ViewConfiguration;

class ViewConfigurationCompatIcs {
    static boolean hasPermanentMenuKey(ViewConfiguration config) {
        return config.hasPermanentMenuKey();
    }
}
