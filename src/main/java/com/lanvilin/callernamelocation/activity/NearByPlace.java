/*
 * Lists the kinds of places from nearby_places. A tap reads the last known position and opens a
 * geo: URI that searches for that kind around the position. The permission is only requested here;
 * each tap reads the location afresh.
 */
package com.lanvilin.callernamelocation.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;
import unnamed.LocationUtils;

/**
 * Lists kinds of places; a tap hands the device's position and the chosen kind to the map app,
 * which shows such places nearby.
 */
public class NearByPlace extends BaseActivity {

    public ListView placeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_place);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final String[] places = getResources().getStringArray(R.array.nearby_places);
        placeList = (ListView) findViewById(R.id.placeList);
        placeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, places));
        // A tap reads the place name from the same array the adapter shows, so position indexes it
        // directly.
        placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showNearBy(places[position]);
            }
        });

        // No result callback is handled. A later tap simply finds a location or shows the "not
        // found" toast.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    public void showNearBy(String place) {
        Location location = LocationUtils.getLastKnownLocation(this);
        // A missing position stops here with a toast, and no map opens.
        if (location == null) {
            Toast.makeText(this, R.string.location_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, 12.97,77.59 with "Petrol Pump" gives "geo:12.97,77.59?q=Petrol%20Pump".
        // Uri.encode escapes the space.
        Uri uri = Uri.parse("geo:" + location.getLatitude() + "," + location.getLongitude()
                + "?q=" + Uri.encode(place));
        // With no app able to handle geo: URIs, startActivity throws, and a toast shows instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_map_app, Toast.LENGTH_SHORT).show();
        }
    }
}
