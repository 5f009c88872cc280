package unnamed;

import java.util.List;

/**
 * Stand-in for the billing library's purchases-updated listener (the library is not served here).
 */
public interface zs {

    void a(int responseCode, List<ys> purchases);
}
