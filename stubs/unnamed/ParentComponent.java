package unnamed;

/** Stand-in for the ads SDK's parent component (the SDK is not served). */
public class ParentComponent {
}
