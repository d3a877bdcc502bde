package app.selvitro.com.reverseword.billing;

/**
 * A purchase the store accepted and the public key verified.
 */
public class Purchase {
    final String sku;
    /**
     * The token is what BillingHelper.consume hands back to the store.
     */
    final String token;

    public Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }
}
