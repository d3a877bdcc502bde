package android.support.v4.g;

import android.view.ViewConfiguration;

class cm extends cl {

    /**
     * Overrides the base check by asking the platform whether a hardware menu key exists.
     */
    @Override public boolean a(ViewConfiguration config) {
        return co_2.a(config);
    }

}
