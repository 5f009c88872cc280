package unnamed;

import java.util.List;

/**
 * Stand-in for the billing library's purchase (the library is not served here).
 */
public class ys {

    /**
     * Only the sku is kept here, while the library's purchase also carries its token and purchase
     * state.
     */
    public final String sku;

    public ys(String sku) {
        this.sku = sku;
    }

    /** PurchasesResult */
    public static class a {
        private final List<ys> purchases;

        public a(List<ys> purchases) {
            this.purchases = purchases;
        }

        /** getPurchasesList */
        public List<ys> a() {
            return purchases;
        }
    }
}
