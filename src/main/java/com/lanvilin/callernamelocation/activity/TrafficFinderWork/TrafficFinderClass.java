/*
 * Has no layout of its own. Once fine location is granted, it reads the last known position and
 * opens a map app on a zoomed geo: URI, then finishes. If the permission is missing, it asks first
 * and does the same in the callback.
 */
package com.lanvilin.callernamelocation.activity.TrafficFinderWork;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;
import unnamed.LocationUtils;

/**
 * Hands the device's position to the map app, opened on the streets around it where the app shows
 * its traffic, then closes.
 */
public class TrafficFinderClass extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the permission already granted, the map opens straight from onCreate.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            showTraffic();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs whatever the grant result was. A refusal usually leaves no location, which
        // shows the toast.
        showTraffic();
    }

    public void showTraffic() {
        Location location = LocationUtils.getLastKnownLocation(this);
        if (location == null) {
            Toast.makeText(this, R.string.location_not_found, Toast.LENGTH_SHORT).show();
        } else {
            // z=15 is the zoom level passed to the map app. For example, 12.97,77.59 gives
            // "geo:12.97,77.59?z=15".
            Uri uri = Uri.parse("geo:" + location.getLatitude() + "," + location.getLongitude()
                    + "?z=15");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.no_map_app, Toast.LENGTH_SHORT).show();
            }
        }
        // The activity always closes, whether the map opened or a toast was shown.
        finish();
    }
}
