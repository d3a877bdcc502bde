package app.selvitro.com.reverseword.Activity;

import android.view.View;

/**
 * The full-skip help: skips the word for its points from the balance.
 */
class ShowHintClickListener implements View.OnClickListener {
    final GameActivity activity;

    ShowHintClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.restartGame();
    }
}
