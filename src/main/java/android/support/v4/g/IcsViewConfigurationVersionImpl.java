/*
 * Answers the permanent-menu-key question by delegating to ViewConfigurationCompatIcs, overriding
 * the base version implementation.
 */
package android.support.v4.g;

import android.view.ViewConfiguration;

class IcsViewConfigurationVersionImpl extends BaseViewConfigurationVersionImpl {

    @Override public boolean hasPermanentMenuKey(ViewConfiguration config) {
        return ViewConfigurationCompatIcs.hasPermanentMenuKey(config);
    }

}
