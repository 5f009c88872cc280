/*
 * Asks for fine location if it is not granted yet, then reads the last known position through
 * LocationUtils. It shows the latitude and longitude first, then asks the Geocoder for one address
 * line. The permission callback reruns the same lookup.
 */
package com.lanvilin.callernamelocation.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvilin.callernamelocation.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.LocationUtils;

/**
 * Shows the device's last known position and, when the geocoder finds one, its address.
 */
public class ActivityLocationDetails extends BaseActivity {

    public TextView latitudeText, longitudeText, addressText;
    public Geocoder geocoder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_details);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        latitudeText = (TextView) findViewById(R.id.tvLatitude);
        longitudeText = (TextView) findViewById(R.id.tvLongitude);
        addressText = (TextView) findViewById(R.id.tvAddress);
        geocoder = new Geocoder(this, Locale.getDefault());

        // With the permission already granted, the location shows at once. Otherwise the lookup
        // waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            showLocation();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This runs for any request code and any grant result. A refusal still leads to
        // showLocation, which then finds no location.
        showLocation();
    }

    public void showLocation() {
        Location location = LocationUtils.getLastKnownLocation(this);
        // With no position, only the address line changes. The latitude and longitude views keep
        // their layout text.
        if (location == null) {
            addressText.setText(R.string.location_not_found);
            return;
        }
        latitudeText.setText(getString(R.string.latitude, location.getLatitude()));
        longitudeText.setText(getString(R.string.longitude, location.getLongitude()));
        // Without a geocoder on the device, the coordinates stay on screen and the address view is
        // left as it is.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            // Only one result is asked for. An empty or null list leaves the address view
            // unchanged.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                addressText.setText(addresses.get(0).getAddressLine(0));
            }
        } catch (IOException e) {
            addressText.setText(R.string.address_not_found);
        }
    }
}
