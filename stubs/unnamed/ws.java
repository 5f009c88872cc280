package unnamed;

/**
 * Stand-in for the billing library's connection listener (the library is not served here).
 */
public interface ws {

    /** onBillingSetupFinished */
    void a(int responseCode);

    /** onBillingServiceDisconnected */
    void b();
}
