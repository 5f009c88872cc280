/*
 * Drives the location screens under Robolectric with a fixed GPS fix of 12.5, 77.25 and checks
 * what each screen shows or hands on. Before every test, the setup grants fine location and plants
 * that fix as the GPS provider's last known location, so each screen built afterwards reads the
 * same position. Single tests change the permission or the fix before building their screen. The
 * location screen is checked through its permission round trip and its no-fix text, the code lists
 * by their first rows, and the nearby and traffic screens by the geo intent they start.
 */
package com.lanvilin.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilin.callernamelocation.activity.ActivityLocationDetails;
import com.lanvilin.callernamelocation.activity.ActivitySTDstatepinlist;
import com.lanvilin.callernamelocation.activity.ActivityStateISDCode;
import com.lanvilin.callernamelocation.activity.NearByPlace;
import com.lanvilin.callernamelocation.activity.TrafficFinderWork.TrafficFinderClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LocationToolsTest {

    /**
     * The Robolectric application, kept so tests can change permissions and system services on its
     * shadow before they build a screen.
     */
    private Application app;

    @Before
    public void grantLocationAndSetPosition() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built; a test that needs the permission missing denies it
        // again before building.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.25);
        // The fix lives only in the shadow LocationManager; the nearby and traffic tests expect
        // these same numbers in their geo URIs.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void locationScreenAsksForPermissionThenShowsThePositionAndItsAddress() {
        // Denied before setup, so the screen has to request fine location and leave the latitude
        // field blank.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityLocationDetails screen = Robolectric.buildActivity(ActivityLocationDetails.class).setup().get();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", text(screen, R.id.tvLatitude));

        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "MG Road, Bengaluru");
        // The geocoder's answer is planted on the screen's own geocoder before the grant, because
        // the address is looked up once the permission result arrives.
        shadowOf(screen.geocoder).setFromLocation(Collections.singletonList(address));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Calling the callback directly with request code 1 and a granted result replays what the
        // system permission dialog would deliver.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(text(screen, R.id.tvLatitude).contains("12.5"));
        assertTrue(text(screen, R.id.tvLongitude).contains("77.25"));
        assertEquals("MG Road, Bengaluru", text(screen, R.id.tvAddress));
    }

    @Test
    public void locationScreenWithoutAFixSaysSo() {
        // A null last-known location means there is no fix, so the address field must show the
        // location_not_found string instead of an address.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        ActivityLocationDetails screen = Robolectric.buildActivity(ActivityLocationDetails.class).setup().get();
        assertEquals(app.getString(R.string.location_not_found), text(screen, R.id.tvAddress));
    }

    @Test
    public void listsShowPlacesWithTheirCodes() {
        // Both list screens use the codeList id; each row is a map with "place" and "code" keys,
        // and only row 0 is checked on each.
        ListView std = Robolectric.buildActivity(ActivitySTDstatepinlist.class).setup().get()
                .findViewById(R.id.codeList);
        assertEquals("Delhi", ((Map<?, ?>) std.getAdapter().getItem(0)).get("place"));
        assertEquals("011", ((Map<?, ?>) std.getAdapter().getItem(0)).get("code"));

        ListView isd = Robolectric.buildActivity(ActivityStateISDCode.class).setup().get()
                .findViewById(R.id.codeList);
        assertEquals("India", ((Map<?, ?>) isd.getAdapter().getItem(0)).get("place"));
        assertEquals("91", ((Map<?, ?>) isd.getAdapter().getItem(0)).get("code"));
    }

    @Test
    public void nearbyHandsThePositionAndPlaceKindToTheMapApp() {
        NearByPlace nearBy = Robolectric.buildActivity(NearByPlace.class).setup().get();
        // Position 1 is the second place kind; the expected URI shows it maps to Hospital, with
        // the setup's fix as coordinates.
        nearBy.placeList.performItemClick(null, 1, 1);
        Intent map = shadowOf(nearBy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:12.5,77.25?q=Hospital", map.getDataString());
    }

    @Test
    public void trafficHandsThePositionToTheMapAppAndCloses() {
        // The traffic screen starts the map with zoom 15 on creation and then finishes itself, so
        // no click is needed.
        TrafficFinderClass traffic = Robolectric.buildActivity(TrafficFinderClass.class).setup().get();
        Intent map = shadowOf(traffic).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:12.5,77.25?z=15", map.getDataString());
        assertTrue(traffic.isFinishing());
    }
}
