/*
 * Drives the gem store of GameActivity under Robolectric. Each test opens the store dialog and
 * presses a pack button, then hands the stub BillingService's answer back through onActivityResult
 * and checks G.gems and the prices shown. The stub keeps its products and paid flag in static
 * fields that all tests share, so resetStore clears them after each test. In these tests gems are
 * added only when GemPurchaseListener is called directly with an OK result. A paid answer that
 * comes back through the intent, which the stub signs "unsigned", adds none.
 */
package app.selvitro.com.reverseword.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.selvitro.com.reverseword.G;
import app.selvitro.com.reverseword.R;
import app.selvitro.com.reverseword.billing.BillingHelper;
import app.selvitro.com.reverseword.billing.Purchase;
import app.selvitro.com.reverseword.billing.PurchaseResult;
import store.BillingService;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @After
    public void resetStore() {
        // Without this, a product added or setPaid(true) in one test would carry into the next.
        BillingService.reset();
    }

    static GameActivity start() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static String packText(GameActivity activity, int id) {
        activity.showStoreDialog();
        // Each call opens a new dialog and reads the latest one, so the text reflects the prices
        // at the moment of the call.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Presses the 300-gem pack and returns the purchase request it starts. */
    static ShadowActivity.IntentForResult pressSmallPack(GameActivity activity) {
        activity.showStoreDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay300).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Presses the 300-gem pack and hands the store's answer back through onActivityResult. */
    static ShadowActivity.IntentForResult buySmallPack(GameActivity activity) {
        ShadowActivity.IntentForResult request = pressSmallPack(activity);
        // Both answers come from the stub's paid flag: unpaid gives RESULT_CANCELED with a
        // response code of USER_CANCELED.
        shadowOf(activity).receiveResult(request.intent, BillingService.getResultCode(),
                BillingService.getResult(request.intent));
        return request;
    }

    @Test
    public void startShowsStoredPricesOrTheStorePrice() {
        GameActivity activity = start();
        // With no product known to the stub store, the three packs show 500, 900 and 1500.
        assertEquals("500 900 1500", G.smallGemPrice + " " + G.mediumGemPrice + " " + G.largeGemPrice);
        assertTrue(packText(activity, R.id.btn_pay300).contains("500"));
        assertTrue(packText(activity, R.id.btn_pay600).contains("900"));
        assertTrue(packText(activity, R.id.btn_pay1000).contains("1500"));

        // Running the application's onCreate again makes G read the store price, here 700 for the
        // small pack, and a dialog opened afterwards shows it.
        BillingService.addProduct(G.smallGemKey, "700");
        ((G) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("700", G.smallGemPrice);
        assertTrue(packText(activity, R.id.btn_pay300).contains("700"));
    }

    @Test
    public void unpaidPurchaseAddsNoGems() {
        GameActivity activity = start();
        int balance = G.gems;
        ShadowActivity.IntentForResult request = buySmallPack(activity);
        assertEquals(BillingHelper.REQUEST_CODE, request.requestCode);
        // The sku extra comes from the stub's getBuyIntent, so the request names the small pack.
        assertEquals(G.smallGemKey, request.intent.getStringExtra("sku"));
        assertEquals(balance, G.gems);

        // backing out of the store's purchase screen answers with no data
        shadowOf(activity).receiveResult(pressSmallPack(activity).intent, Activity.RESULT_CANCELED, null);
        assertEquals(balance, G.gems);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyAVerifiedPurchaseAddsItsPack() {
        // A paid answer carries RESULT_OK, purchase data and the signature "unsigned"; the balance
        // check below shows that it adds nothing.
        BillingService.setPaid(true);
        GameActivity activity = start();
        int balance = G.gems;
        buySmallPack(activity);
        assertEquals(balance, G.gems);

        // Calling the listener directly with an OK result skips the intent path. The large pack
        // then adds 1000 gems, and the profile keeps the count as a string.
        new GemPurchaseListener(activity, G.largeGemKey).onPurchased(
                new PurchaseResult(BillingService.OK), new Purchase(G.largeGemKey, "token"));
        assertEquals(balance + 1000, G.gems);
        assertEquals(String.valueOf(balance + 1000), activity.database.getProfile().getGems());
    }
}
