/*
 * Closes a dialog and then calls loadLevel to load the next word or level. The level, win and
 * failure dialogs all use it for their continue buttons.
 */
package app.selvitro.com.reverseword.Activity;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final GameActivity activity;
    final Dialog dialog;

    DialogCloseListener(GameActivity menuRef, Dialog dialog) {
        this.activity = menuRef;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.loadLevel();
    }
}
