/*
 * Passes G.mediumGemKey to GameActivity.buyGems on a tap; GemPurchaseListener matches this key in
 * its second branch and adds 600.
 */
package app.selvitro.com.reverseword.Activity;

import android.view.View;

import app.selvitro.com.reverseword.G;

/**
 * Starts the purchase of the 600-gem pack.
 */
class MediumGemsClickListener implements View.OnClickListener {
    final GameActivity activity;

    MediumGemsClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buyGems(G.mediumGemKey);
    }
}
