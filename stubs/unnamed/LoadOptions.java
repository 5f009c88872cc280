package unnamed;

/** Stand-in for the ads SDK's ad-load options (the SDK is not served). */
public class LoadOptions {
}
