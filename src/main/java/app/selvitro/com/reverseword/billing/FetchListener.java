package app.selvitro.com.reverseword.billing;

/**
 * Answers BillingHelper.query with the products the store knows.
 */
public interface FetchListener {
    /**
     * Called once, before query returns; records may be empty.
     */
    void onFetched(PurchaseResult result, RecordSet records);
}
