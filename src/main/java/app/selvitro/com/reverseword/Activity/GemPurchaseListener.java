package app.selvitro.com.reverseword.Activity;

import app.selvitro.com.reverseword.G;
import app.selvitro.com.reverseword.billing.BillingHelper;
import app.selvitro.com.reverseword.billing.Purchase;
import app.selvitro.com.reverseword.billing.PurchaseResult;

/**
 * Adds the pack's gems for an accepted purchase of the product and consumes it so that it can be
 * bought again; any other answer adds nothing.
 */
class GemPurchaseListener implements BillingHelper.PurchaseListener {
    final GameActivity activity;
    final String sku;

    GemPurchaseListener(GameActivity activity, String sku) {
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public void onPurchased(PurchaseResult result, Purchase purchase) {
        // isSuccess is checked first, because BillingHelper passes a null purchase whenever the
        // result is not a success.
        if (result.isSuccess() && purchase.getSku().equals(sku)) {
            if (sku.equals(G.smallGemKey)) {
                activity.addCoins(300);
            } else if (sku.equals(G.mediumGemKey)) {
                activity.addCoins(600);
            } else {
                // Any product other than the small and medium packs gives 1000.
                activity.addCoins(1000);
            }
            // Consumed only after the gems are added.
            activity.billingHelper.consume(purchase);
        }
    }
}
