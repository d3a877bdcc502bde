package app.selvitro.com.reverseword.Activity;

import android.view.View;

/**
 * The " -2" help: reveals the next letter for 2 from the balance.
 */
class RevealLetterClickListener implements View.OnClickListener {
    final GameActivity activity;

    RevealLetterClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cost and the balance check belong to revealLetter; this only forwards the tap.
        activity.revealLetter();
    }
}
