/*
 * Receives the query reply for the parent's SKU and stores that SKU's price in the parent's result
 * slot, or an empty string when the query failed.
 */
package app.selvitro.com.reverseword;

import app.selvitro.com.reverseword.billing.FetchListener;
import app.selvitro.com.reverseword.billing.PurchaseResult;
import app.selvitro.com.reverseword.billing.RecordSet;
import app.selvitro.com.reverseword.billing.Record;

class LookupResultCallback implements FetchListener {
    final LookupCallback parent;

    LookupResultCallback(LookupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFetched(PurchaseResult result, RecordSet results) {
        if (result.isSuccess()) {
            // A missing record or any error while reading the price leaves the slot unchanged.
            try {
                Record rec = results.get(parent.sku);
                parent.resultHolder[0] = rec.getPrice();
            } catch (Exception e) {
            }
        } else
            parent.resultHolder[0] = "";
    }
}
