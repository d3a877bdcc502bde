package app.selvitro.com.reverseword.Activity;

import android.view.View;

/**
 * Sends a letter button's tap to the game.
 */
class ViewClickDelegate implements View.OnClickListener {
    final GameActivity activity;

    ViewClickDelegate(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view is passed on, so one listener can serve every letter button.
        activity.onLetterClick(v);
    }
}
