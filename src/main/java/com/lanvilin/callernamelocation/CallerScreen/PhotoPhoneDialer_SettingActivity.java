/*
 * Settings screen with two switches, one for an on/off setting and one for vibration, each loaded
 * from BackgroundManager when the screen opens and written back to it on every toggle along with a
 * short On/Off toast.
 */
package com.lanvilin.callernamelocation.CallerScreen;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;

import unnamed.BackgroundManager;
import unnamed.BaseActivity;

public class PhotoPhoneDialer_SettingActivity extends BaseActivity {

    public BackgroundManager prefs;
    public SwitchCompat onOffSwitch;
    public SwitchCompat vibrationSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);

        // prefs is created here, before the switches below read their starting state from it.
        prefs = new BackgroundManager(this);

        AllAdsKeyPlace.LoadInterstitialAds(this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        CommonAds.NativeAdd(this,findViewById(R.id.adsContainer),findViewById(R.id.rlBanner));

        onOffSwitch = findViewById(R.id.switchOnOff);
        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back or show a toast.
        onOffSwitch.setChecked(prefs.isOn());

        onOffSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.setOn(isChecked);
            Toast.makeText(this, isChecked ? "On" : "Off", Toast.LENGTH_SHORT).show();
        });

        vibrationSwitch = findViewById(R.id.vswitchOnOff);
        vibrationSwitch.setChecked(prefs.isVibrationEnabled());

        vibrationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            prefs.setVibrationEnabled(isChecked);
            Toast.makeText(this, isChecked ? "On" : "Off", Toast.LENGTH_SHORT).show();
        });
    }
}
