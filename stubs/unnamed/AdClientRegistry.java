package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ads SDK's client registry (the SDK is not served): its flag values. */
public final class AdClientRegistry {
    private static final Flags FLAGS = new Flags();

    private AdClientRegistry() {
    }

    public static Flags flags() {
        return FLAGS;
    }

    /** A flag reads its default until a value is set for it. */
    public static final class Flags {
        private final Map<Flag<?>, Object> values = new HashMap<>();

        @SuppressWarnings("unchecked")
        public synchronized <T> T getValue(Flag<T> flag) {
            return values.containsKey(flag) ? (T) values.get(flag) : flag.defaultValue;
        }

        public synchronized <T> void setValue(Flag<T> flag, T value) {
            values.put(flag, value);
        }
    }
}
