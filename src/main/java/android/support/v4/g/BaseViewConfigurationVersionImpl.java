package android.support.v4.g;

import android.view.ViewConfiguration;

/**
 * The fallback answer; IcsViewConfigurationVersionImpl overrides it to ask the platform.
 */
class BaseViewConfigurationVersionImpl {

    /**
     * The base check answers without asking the platform: no hardware menu key.
     */
    public boolean hasPermanentMenuKey(ViewConfiguration config) {
        return false;
    }

}
