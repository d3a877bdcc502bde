package app.selvitro.com.reverseword.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import store.BillingService;

/**
 * The app's side of in-app billing. The store answers the setup and the query before connect and
 * query return; the answer to a purchase comes back through handleActivityResult.
 */
public class BillingHelper {
    /**
     * The activity's onActivityResult must pass results with this code here. Other codes are left
     * to the caller.
     */
    public static final int REQUEST_CODE = 10001;
    /**
     * It is not 0, so PurchaseResult.isSuccess is false for it.
     */
    static final int FAILED = -1;

    final String publicKey;
    /**
     * Only the latest launch's listener is kept. A second launch before the result arrives
     * replaces the first.
     */
    PurchaseListener purchaseListener;

    public interface PurchaseListener {
        void onPurchased(PurchaseResult result, Purchase purchase);
    }

    public BillingHelper(Context context, String publicKey) {
        this.publicKey = publicKey;
    }

    public void connect(QueryListener listener) {
        // setup answers synchronously, so the listener runs before connect returns.
        listener.onConnected(new PurchaseResult(BillingService.setup()));
    }

    public void query(boolean details, List<String> skus, FetchListener listener) {
        RecordSet records = new RecordSet();
        for (String sku : skus) {
            // With details false no price is fetched, so the set comes back empty.
            String price = details ? BillingService.getPrice(sku) : null;
            if (price != null) {
                records.records.put(sku, new Record(price));
            }
        }
        // Always reported as success, even when some products have no price.
        listener.onFetched(new PurchaseResult(BillingService.OK), records);
    }

    public void launchPurchaseFlow(Activity activity, String sku, PurchaseListener listener) {
        purchaseListener = listener;
        activity.startActivityForResult(BillingService.getBuyIntent(sku), REQUEST_CODE);
    }

    /**
     * Passes the answer to this helper's purchase request to its listener; false for others.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        // no data: the player left the purchase screen, so nothing was bought
        int response = data == null ? FAILED
                : data.getIntExtra(BillingService.RESPONSE_CODE, BillingService.OK);
        // A missing response code counts as OK, so resultCode and verification then decide the
        // outcome.
        Purchase purchase = null;
        if (resultCode == Activity.RESULT_OK && response == BillingService.OK) {
            purchase = verify(data.getStringExtra(BillingService.PURCHASE_DATA),
                    data.getStringExtra(BillingService.SIGNATURE));
        }
        if (purchase == null && response == BillingService.OK) {
            // cancelled without a code, or not signed for the public key
            response = FAILED;
        }
        // Called for failures too, and then the purchase is null.
        purchaseListener.onPurchased(new PurchaseResult(response), purchase);
        return true;
    }

    public void consume(Purchase purchase) {
        // Consuming uses only the purchase token; the sku plays no part.
        BillingService.consume(purchase.token);
    }

    /**
     * The purchase if signature verifies json with the public key, else null.
     */
    Purchase verify(String json, String signature) {
        // Any decoding, key, signature or JSON error ends in null, just like a signature that does
        // not match.
        try {
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            // The bytes use the platform's default charset, which must match the bytes that were
            // signed.
            check.update(json.getBytes());
            if (check.verify(Base64.decode(signature, Base64.DEFAULT))) {
                JSONObject o = new JSONObject(json);
                // Both productId and purchaseToken must be present, or getString throws and null
                // is returned.
                return new Purchase(o.getString("productId"), o.getString("purchaseToken"));
            }
        } catch (Exception e) {
        }
        return null;
    }
}
