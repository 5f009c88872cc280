package unnamed;

/** Stand-in for the ads SDK's task types (the SDK is not served). */
public enum TaskType {
    REQUEST,
    RENDERER
}
