package unnamed;

/** Stand-in for the ads SDK's flag definitions (the SDK is not served). */
public final class FlagDefinitions {
    public static final Flag<Boolean> RENDERER_TIMING_ENABLED = new Flag<>("renderer_timing_enabled", false);

    private FlagDefinitions() {
    }
}
