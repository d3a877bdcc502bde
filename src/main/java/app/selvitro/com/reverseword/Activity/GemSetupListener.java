package app.selvitro.com.reverseword.Activity;

import app.selvitro.com.reverseword.billing.PurchaseResult;
import app.selvitro.com.reverseword.billing.QueryListener;

/**
 * Starts the purchase of the product once the store is set up; on a failed setup nothing starts.
 */
class GemSetupListener implements QueryListener {
    final GameActivity activity;
    final String sku;
    final GemPurchaseListener purchaseListener;

    GemSetupListener(GameActivity activity, String sku, GemPurchaseListener purchaseListener) {
        this.activity = activity;
        this.sku = sku;
        this.purchaseListener = purchaseListener;
    }

    @Override
    public void onConnected(PurchaseResult result) {
        // On a failed setup the purchase listener is never called and the balance does not change.
        if (result.isSuccess()) {
            // connect answers before it returns, so the purchase screen opens from within the
            // caller's connect call.
            activity.billingHelper.launchPurchaseFlow(activity, sku, purchaseListener);
        }
    }
}
