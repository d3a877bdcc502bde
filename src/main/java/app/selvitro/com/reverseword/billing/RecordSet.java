package app.selvitro.com.reverseword.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The products a query found, by product id.
 */
public class RecordSet {
    /**
     * Filled only by BillingHelper.query. A product without a price is left out.
     */
    final Map<String, Record> records = new HashMap<String, Record>();

    /**
     * Null where the store has no such product.
     */
    public Record get(String sku) {
        return records.get(sku);
    }
}
