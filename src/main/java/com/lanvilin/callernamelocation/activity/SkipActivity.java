/*
 * On creation, loads and shows an interstitial ad, shuffles AppCache.allApps and lists it in a
 * three-column grid. Tapping the skip text opens ActivityHome with my_boolean_key set to true,
 * while Back opens it with false. Both paths add FLAG_ACTIVITY_CLEAR_TOP, so an ActivityHome
 * already in the task is brought forward and the activities above it are cleared.
 */
package com.lanvilin.callernamelocation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.R;

import java.util.Collections;

import unnamed.AppCache;
import unnamed.BaseActivity;
import unnamed.GridAdapter;

public class SkipActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public GridAdapter listAdapter;
    public TextView skipText;

    @Override
    public void onBackPressed() {
        // Back does not go through super. It starts ActivityHome instead, and the false extra is
        // the only difference from the skip text's path.
        startActivity(new Intent(this, ActivityHome.class).putExtra("my_boolean_key", false).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skip);
        // The load request comes before the show call on every creation, and the two calls are
        // kept in that order.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        recyclerView = findViewById(R.id.lists);
        skipText = findViewById(R.id.tvSkip);
        // Shuffles the shared AppCache.allApps list in place on every creation, before the adapter
        // below is built from it.
        Collections.shuffle(AppCache.allApps);
        listAdapter = new GridAdapter(this, AppCache.allApps, true);
        // Three columns per row, the same layout ExitActivity uses for this list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(listAdapter);
        // The skip text is the only control here that sends my_boolean_key as true.
        skipText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SkipActivity.this.startActivity(new Intent(SkipActivity.this, ActivityHome.class).putExtra("my_boolean_key", true).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }
}
