package app.selvitro.com.reverseword.billing;

/**
 * A product's details as the store gives them.
 */
public class Record {
    /**
     * Never null, because query only makes a Record for a non-null price.
     */
    final String price;

    Record(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
