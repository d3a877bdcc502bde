package app.selvitro.com.reverseword.Activity;

import android.view.View;

/**
 * The full-skip help: skips the word for its points from the balance.
 */
class SkipWordClickListener implements View.OnClickListener {
    final GameActivity activity;

    SkipWordClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cost and the balance check belong to skipWord; this only forwards the tap.
        activity.skipWord();
    }
}
