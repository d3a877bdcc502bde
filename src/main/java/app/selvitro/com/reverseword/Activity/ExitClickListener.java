package app.selvitro.com.reverseword.Activity;

import android.view.View;

/**
 * The win dialog's btn_complete: finishing the game returns to the menu that started it.
 */
class ExitClickListener implements View.OnClickListener {
    final GameActivity activity;

    ExitClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ends this activity only, and the back stack brings the previous screen forward.
        activity.finish();
    }
}
