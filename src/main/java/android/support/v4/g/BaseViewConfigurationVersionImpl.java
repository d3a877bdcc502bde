package android.support.v4.g;

import android.view.ViewConfiguration;

class cl {

    /**
     * The base check answers without asking the platform: no hardware menu key.
     */
    public boolean a(ViewConfiguration config) {
        return false;
    }

}
