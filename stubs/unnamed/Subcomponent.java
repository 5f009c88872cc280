package unnamed;

/** Stand-in for the ads SDK's ad-load subcomponent (the SDK is not served). */
public interface Subcomponent {
}
