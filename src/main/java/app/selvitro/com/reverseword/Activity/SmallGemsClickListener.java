/*
 * Passes G.smallGemKey to GameActivity.buyGems on a tap; GemPurchaseListener matches this key
 * first and adds 300.
 */
package app.selvitro.com.reverseword.Activity;

import android.view.View;

import app.selvitro.com.reverseword.G;

/**
 * Starts the purchase of the 300-gem pack.
 */
class SmallGemsClickListener implements View.OnClickListener {
    final GameActivity activity;

    SmallGemsClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buyGems(G.smallGemKey);
    }
}
