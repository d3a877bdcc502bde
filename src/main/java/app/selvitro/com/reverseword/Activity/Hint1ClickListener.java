package app.selvitro.com.reverseword.Activity;

import android.view.View;

import app.selvitro.com.reverseword.G;

/**
 * Starts the purchase of the 300-gem pack.
 */
class Hint1ClickListener implements View.OnClickListener {
    final GameActivity activity;

    Hint1ClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadLevelFromServer(G.smallGemKey);
    }
}
