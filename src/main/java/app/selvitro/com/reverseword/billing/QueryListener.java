/*
 * BillingHelper.connect calls onConnected once, before returning, with the setup response code.
 */
package app.selvitro.com.reverseword.billing;

/**
 * Answers BillingHelper.connect.
 */
public interface QueryListener {
    void onConnected(PurchaseResult result);
}
