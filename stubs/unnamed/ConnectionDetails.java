package unnamed;

import android.os.Bundle;

/**
 * Stand-in for Play services' connection details (not served): what ResultCreator reads back,
 * the extras bundle, the supported features and the version.
 */
public class ConnectionDetails {
    public final Bundle bundle;
    public final ApiFeature[] features;
    public final int version;

    public ConnectionDetails(Bundle bundle, ApiFeature[] features, int version) {
        this.bundle = bundle;
        this.features = features;
        this.version = version;
    }
}
