package unnamed;

/**
 * Stand-in for the billing library's purchase-flow parameters (the library is not served here).
 */
public class xs {

    public at skuDetails;

    /** newBuilder */
    public static b p() {
        return new b();
    }

    public static class b {
        private final xs params = new xs();

        /** setSkuDetails */
        public b b(at details) {
            params.skuDetails = details;
            return this;
        }

        /** build */
        public xs a() {
            return params;
        }
    }
}
