package app.selvitro.com.reverseword.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The level dialog's OK: closes it and loads a word of the new level.
 */
class DialogConfirmClickListener implements View.OnClickListener {
    final GameActivity activity;
    final Dialog dialog;

    DialogConfirmClickListener(GameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.loadLevel();
    }
}
