/*
 * Static location helpers that query the system LocationManager and keep no state.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True only when a manager exists and the GPS provider is switched on; it says nothing
        // about whether a fix exists.
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The device's last known position, from GPS when it has one, else from the network; null when
     * neither has a fix or the location permission is missing.
     */
    public static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            // GPS is preferred, and the network provider is asked only when GPS has no last
            // position. Both are cached values, so the result can be old.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            // A missing location permission gives the same null as having no fix.
            return null;
        }
    }
}
