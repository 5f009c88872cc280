package unnamed;

/** Stand-in for the ads SDK's flag (the SDK is not served): a name and its default value. */
public final class Flag<T> {
    public final String name;
    public final T defaultValue;

    public Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
