package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.Feature;

/**
 * Stand-in for Play services' connection details (not served): what ResultCreator reads back,
 * the extras bundle, the supported features and the version.
 */
public class ConnectionDetails {
    public final Bundle bundle;
    public final Feature[] features;
    public final int version;

    public ConnectionDetails(Bundle bundle, Feature[] features, int version) {
        this.bundle = bundle;
        this.features = features;
        this.version = version;
    }
}
