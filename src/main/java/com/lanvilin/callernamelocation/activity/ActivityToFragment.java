/*
 * Hosts one fragment chosen by the static CallTypeHolder.callType string, compared without regard
 * to case. The Sim, FragmentCallerinfo and Bank types show an interstitial and then load their
 * fragment into the FrameLayout. The Audio type loads AudioCallFragment, but first, on Android 6.0
 * and later, it opens the notification policy access settings if that access is not granted.
 * Search_User_Frag, or any unknown value, leaves the container empty.
 */
package com.lanvilin.callernamelocation.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.R;

import unnamed.AudioCallFragment;
import unnamed.BankCallFragment;
import unnamed.BaseActivity;
import unnamed.CallTypeHolder;
import unnamed.CallerInfoFragment;
import unnamed.SimCallFragment;

public class ActivityToFragment extends BaseActivity {
    public FrameLayout fragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fragmentcall);
        // The interstitial is loaded for every type, but shown only in the branches that call
        // ShowInterstitialAdsOnCreate.
        AllAdsKeyPlace.LoadInterstitialAds(ActivityToFragment.this);

        fragmentContainer = findViewById(R.id.fl);
        // callType has to be set before this activity starts; a null value throws a
        // NullPointerException on this first comparison.
        if (CallTypeHolder.callType.equalsIgnoreCase("Sim")) {
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityToFragment.this);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl, new SimCallFragment());
            fragmentTransaction.commit();

        } else if (CallTypeHolder.callType.equalsIgnoreCase("Audio")) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The SDK_INT check short-circuits, so isNotificationPolicyAccessGranted, which exists
            // only from API 23, is never called on older devices. On those devices the ad branch
            // runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                // When access is missing, the settings screen opens in place of the ad, and the
                // audio fragment is still committed below.
                startActivity(intent);
            } else {
                AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityToFragment.this);

            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl, new AudioCallFragment());
            fragmentTransaction.commit();
        } else if (CallTypeHolder.callType.equalsIgnoreCase("FragmentCallerinfo")) {
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityToFragment.this);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl, new CallerInfoFragment());
            fragmentTransaction.commit();
        } else if (CallTypeHolder.callType.equalsIgnoreCase("Search_User_Frag")) {
            // this type opens no fragment here
        } else if (CallTypeHolder.callType.equalsIgnoreCase("Bank")) {
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityToFragment.this);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl, new BankCallFragment());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes this host activity directly, with whatever fragment it holds, rather than
        // popping fragments.
        finish();
    }
}
