package unnamed;

import java.util.List;

/**
 * Stand-in for the billing library's product-details listener (the library is not served here).
 */
public interface ct {

    void a(int responseCode, List<at> details);
}
