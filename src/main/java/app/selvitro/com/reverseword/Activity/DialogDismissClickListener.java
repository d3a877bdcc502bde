package app.selvitro.com.reverseword.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The timeout dialog's retry: closes it and starts the next round.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final GameActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(GameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.loadLevel();
    }
}
