package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the billing library's product-details query (the library is not served here).
 */
public class bt {

    public List<String> skus = new ArrayList<>();
    public String type;

    /** newBuilder */
    public static b e() {
        return new b();
    }

    public static class b {
        private final bt params = new bt();

        /** setSkusList */
        public b b(List<String> skus) {
            params.skus = new ArrayList<>(skus);
            return this;
        }

        /** setType */
        public b c(String type) {
            params.type = type;
            return this;
        }

        /** build */
        public bt a() {
            return params;
        }
    }
}
