package app.selvitro.com.reverseword.billing;

/**
 * The store's response code for a setup, a query or a purchase; 0 is success.
 */
public class PurchaseResult {
    final int response;

    public PurchaseResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        // Any other code, BillingHelper.FAILED (-1) included, counts as a failure.
        return response == 0;
    }
}
