/*
 * Stands in for the app store's billing service, which is not part of this project. The app
 * reaches it only through BillingHelper. It answers the setup as a store that is there, knows no
 * product details unless addProduct is called, and answers every purchase as unpaid (the player
 * cancelled) unless setPaid(true) is called.
 */
package store;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class BillingService {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final String RESPONSE_CODE = "response";
    public static final String PURCHASE_DATA = "purchase";
    public static final String SIGNATURE = "signature";

    static final Map<String, String> prices = new HashMap<String, String>();
    static boolean paid;

    public static void addProduct(String sku, String price) {
        prices.put(sku, price);
    }

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void reset() {
        prices.clear();
        paid = false;
    }

    public static int setup() {
        return OK;
    }

    public static String getPrice(String sku) {
        return prices.get(sku);
    }

    /**
     * Opens the store's purchase screen; it belongs to no app here.
     */
    public static Intent getBuyIntent(String sku) {
        return new Intent("store.BUY").putExtra("sku", sku);
    }

    public static int getResultCode() {
        return paid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    /**
     * The store's answer to buyIntent. A paid answer is not signed with the app's key, since the
     * store's private key is not here.
     */
    public static Intent getResult(Intent buyIntent) {
        if (!paid) {
            return new Intent().putExtra(RESPONSE_CODE, USER_CANCELED);
        }
        String sku = buyIntent.getStringExtra("sku");
        return new Intent().putExtra(RESPONSE_CODE, OK)
                .putExtra(PURCHASE_DATA, "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + sku + "-token\"}")
                .putExtra(SIGNATURE, "unsigned");
    }

    public static void consume(String token) {
    }
}
