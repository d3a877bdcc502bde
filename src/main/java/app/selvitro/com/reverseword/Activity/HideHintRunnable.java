package app.selvitro.com.reverseword.Activity;

import android.view.View;

/**
 * Hides the peeked word again; showHint posts it for 3 s later.
 */
class HideHintRunnable implements Runnable {
    final GameActivity activity;

    HideHintRunnable(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // INVISIBLE rather than GONE, so the layout keeps the hint's space and nothing shifts.
        activity.hintText.setVisibility(View.INVISIBLE);
    }
}
