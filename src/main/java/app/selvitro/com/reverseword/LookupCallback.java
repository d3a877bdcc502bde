/*
 * Carries the SKU, helper and one-slot result array from G.queryPrice. Once the billing connection
 * succeeds, it queries that single SKU and hands the reply to a LookupResultCallback, which writes
 * the price into the array. On a failed connection nothing is written, so the array keeps its
 * initial value.
 */
package app.selvitro.com.reverseword;

import app.selvitro.com.reverseword.billing.BillingHelper;
import app.selvitro.com.reverseword.billing.PurchaseResult;
import app.selvitro.com.reverseword.billing.QueryListener;

import java.util.ArrayList;
import java.util.List;

class LookupCallback implements QueryListener {
    final G app;
    final String sku;
    final BillingHelper billingHelper;
    final String[] resultHolder;
    LookupCallback(G app, String sku, BillingHelper billingHelper, String[] resultHolder) {
        this.app = app;
        this.sku = sku;
        this.billingHelper = billingHelper;
        this.resultHolder = resultHolder;
    }

    @Override
    public void onConnected(PurchaseResult r) {
        if (r.isSuccess()) {
            List<String> lookupList = new ArrayList<String>();
            lookupList.add(sku);
            billingHelper.query(true, lookupList, new LookupResultCallback(this));
        }
    }
}
