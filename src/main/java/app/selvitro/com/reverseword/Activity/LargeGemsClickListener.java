/*
 * Passes G.largeGemKey to GameActivity.buyGems on a tap; GemPurchaseListener credits any key other
 * than the small and medium ones with 1000.
 */
package app.selvitro.com.reverseword.Activity;

import android.view.View;

import app.selvitro.com.reverseword.G;

/**
 * Starts the purchase of the 1000-gem pack.
 */
class LargeGemsClickListener implements View.OnClickListener {
    final GameActivity activity;

    LargeGemsClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buyGems(G.largeGemKey);
    }
}
