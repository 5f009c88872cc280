package unnamed;

/**
 * Stand-in for the billing library's product details (the library is not served here).
 */
public class at {

    /**
     * Only the id and type are kept here, while the library's details also carry price and title.
     */
    public final String sku;
    public final String type;

    public at(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
