package app.selvitro.com.reverseword.Activity;

import android.view.View;

/**
 * The store's close: closes it and sets the countdown going again, which showStoreDialog
 * stopped.
 */
class DismissClickListener implements View.OnClickListener {
    final GameActivity activity;

    DismissClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.storeDialog.dismiss();
        // Restart only after dismissing, so the clock never runs while the store is open.
        activity.scheduleTimer();
    }
}
