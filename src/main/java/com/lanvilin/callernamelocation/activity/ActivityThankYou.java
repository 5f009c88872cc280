/*
 * Final thank-you screen: it loads and shows an interstitial, fills a native ad container with a
 * banner fallback view, and offers two actions. Rate-us opens the app's store page, and skip
 * closes the app's task.
 */
package com.lanvilin.callernamelocation.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;

import unnamed.BaseActivity;

public class ActivityThankYou extends BaseActivity {

    public LinearLayout skipBottomLayout, rateUsLayout;

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity, so Back leaves the app instead of going to the previous screen.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_thank_you);
        AllAdsKeyPlace.LoadInterstitialAds(ActivityThankYou.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityThankYou.this);
        RelativeLayout containerAdView = findViewById(R.id.adsContainer);
        RelativeLayout containerBannerView = findViewById(R.id.rlBanner);

        // Both containers are passed so CommonAds can choose where to place the ad.
        CommonAds.NativeAdd(ActivityThankYou.this, containerAdView, containerBannerView);
        initViews();


    }

    /**
     * Must run after setContentView, because it looks up views in the inflated layout.
     */
    public final void initViews() {
        skipBottomLayout = findViewById(R.id.linear_Skip_bottom);
        rateUsLayout = findViewById(R.id.linear_rateus);
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarketPage();
            }
        });
        skipBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });

    }

    public final void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ActivityThankYou.this, "unable to find app", Toast.LENGTH_LONG).show();
        }
    }
}
