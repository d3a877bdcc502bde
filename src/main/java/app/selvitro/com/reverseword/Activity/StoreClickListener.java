/*
 * Forwards any tap to GameActivity.openStore without looking at the clicked view, so it can be set
 * on any view.
 */
package app.selvitro.com.reverseword.Activity;

import android.view.View;

/**
 * The coins button: opens the store.
 */
class StoreClickListener implements View.OnClickListener {
    final GameActivity activity;

    StoreClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openStore();
    }
}
