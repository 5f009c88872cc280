package unnamed;

/** Stand-in for the ads SDK's builder access tag (the SDK is not served); it carries nothing. */
public final class BuilderAccessTag {
    private BuilderAccessTag() {
    }
}
