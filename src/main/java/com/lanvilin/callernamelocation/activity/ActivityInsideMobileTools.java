/*
 * Presents a full-screen menu of device and lookup tools surrounded by interstitial and native
 * ads, and turns a tap on any of its ten grouped buttons into a screen launch. onCreate finds the
 * views, gives them one shared press animation and attaches the single listener from
 * createOnClickListener, which dispatches on the view ID to an open method. Several open methods
 * pick a fragment for ActivityToFragment by writing the static CallTypeHolder.callType before
 * starting it. The two location tools first check GPS and fall back to showGpsDialog when it is
 * off.
 */
package com.lanvilin.callernamelocation.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.activity.TrafficFinderWork.TrafficFinderClass;

import unnamed.ButtonAnimations;
import unnamed.AnimatedViewGroup;
import unnamed.CallTypeHolder;
import unnamed.BaseActivity;
import unnamed.LocationUtils;

public class ActivityInsideMobileTools extends BaseActivity {
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView adds content, otherwise Android
    // throws, so keep this call ahead of the layout.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_inside_mobile_tools);

          AllAdsKeyPlace.LoadInterstitialBetaAds(this);
          AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityInsideMobileTools.this);

    // Called once per ad slot, each time with that slot's own pair of containers from the layout.
    CommonAds.NativeAdd(this,(RelativeLayout)findViewById(R.id.adsContainer),(RelativeLayout)findViewById(R.id.rlBanner));
    CommonAds.NativeAdd(this,(RelativeLayout)findViewById(R.id.adsContainer1),(RelativeLayout)findViewById(R.id.rlBanner1));

    RelativeLayout callerInfo = (RelativeLayout) findViewById(R.id.CallerInfomation);
    RelativeLayout devices = (RelativeLayout) findViewById(R.id.DeviceInfo);
    RelativeLayout dataUsage = (RelativeLayout) findViewById(R.id.DataUsage);
    RelativeLayout audioManager = (RelativeLayout) findViewById(R.id.AuidoManager);
    RelativeLayout systemUsage = (RelativeLayout) findViewById(R.id.SystemUsage);
    ImageView numberLocatorMain = (ImageView) findViewById(R.id.NumberLocatorMain);
    ImageView simCard = (ImageView) findViewById(R.id.SimCardInfo);
    ImageView bankInformation = (ImageView) findViewById(R.id.BankInfo);
    ImageView nearByPlaceIv =(ImageView)findViewById(R.id.NearByPlace);
    ImageView trafficFinderIv = (ImageView) findViewById(R.id.TrafficFinder);
     ImageView backBtn =(ImageView)findViewById(R.id.ivBack);

    // Press animation and shared click handling for all tool buttons
    final AnimatedViewGroup animatedViewGroup =
            ButtonAnimations.group(callerInfo,devices, dataUsage, audioManager,systemUsage,numberLocatorMain, simCard, bankInformation,nearByPlaceIv,trafficFinderIv);
    // Press and release share one interpolator, but release (125) is set longer than press (50),
    // so the button returns more slowly than it reacts.
    animatedViewGroup.setScale(1, 8.0F);
    animatedViewGroup.setPressDuration(50);
    animatedViewGroup.setReleaseDuration(125);
    animatedViewGroup.setPressInterpolator(ButtonAnimations.DEFAULT_INTERPOLATOR);
    animatedViewGroup.setReleaseInterpolator(ButtonAnimations.DEFAULT_INTERPOLATOR);
    animatedViewGroup.setOnClickListener(createOnClickListener());

    // The back arrow stays out of the animated group, so it gets no press animation and has a
    // listener of its own.
    backBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    });

}
    public void openCallerInfo(){
        // ActivityToFragment gets no extras here. The static CallTypeHolder.callType is the
        // only value set for it, so it is assigned before the launch.
        CallTypeHolder.callType="FragmentCallerinfo";
        // Started without the NEW_TASK and CLEAR_TOP flags that most other launches here add.
        Intent openCallerInfo= new Intent(this,ActivityToFragment.class);
        startActivity(openCallerInfo);
    }
    public void openDeviceInfo(){
        Intent opendevice= new Intent(this,ActivityDeviceMain.class);
        // With CLEAR_TOP, if ActivityDeviceMain is already in the task, the activities above it
        // are removed instead of a second copy being stacked on top.
        opendevice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(opendevice);
    }
    public void openNumberLocator(){
        Intent openNumberLocator = new Intent(this,ActivityInsideNumberLocator.class);
        openNumberLocator.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openNumberLocator);
    }

    public void openDataUsage() {

        // If no settings screen handles ACTION_DATA_ROAMING_SETTINGS, startActivity throws
        // ActivityNotFoundException; the catch only logs it and the user stays on this menu.
        try {
            Intent openDataUsageSetting = new Intent();
            openDataUsageSetting.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openDataUsageSetting.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
            startActivity(openDataUsageSetting);
        } catch (Exception e) {
            Log.e("DataUsage: ",e.getMessage());
        }
    }
    public void openAudioManager(){
        // CallTypeHolder.callType is a single shared field that takes "FragmentCallerinfo",
        // "Audio", "Sim" or "Bank" here, and whichever assignment ran last is the one
        // ActivityToFragment sees.
        CallTypeHolder.callType = "Audio";
        Intent openAudioInfo = new Intent(this,ActivityToFragment.class);
        openAudioInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openAudioInfo);
    }
    public void openSystemUsage(){
        Intent openSystemInfo = new Intent(this,ActivitySystem.class);
        openSystemInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openSystemInfo);
    }
    public void openSimCardInfo(){
        CallTypeHolder.callType = "Sim";
        Intent openSimCardInfo = new Intent(this,ActivityToFragment.class);
        openSimCardInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openSimCardInfo);
    }
    public void openBankInfo(){
        CallTypeHolder.callType="Bank";
        Intent openBankinfoFrag = new Intent(this,ActivityToFragment.class);
        startActivity(openBankinfoFrag);
    }




    public final View.OnClickListener createOnClickListener() {
    return new View.OnClickListener() {
        @Override
        public void onClick(View v){
            // Dispatch is a chain of ID comparisons; a view whose ID matches no branch, for
            // example one added to the group without a new branch, animates but does nothing.
            if (v.getId() == R.id.CallerInfomation) {
                openCallerInfo();
            } else if (v.getId() == R.id.DeviceInfo) {
                openDeviceInfo();
            } else if (v.getId() == R.id.DataUsage) {
                openDataUsage();
            }else if (v.getId() == R.id.AuidoManager) {
                openAudioManager();
            } else if (v.getId() == R.id.SystemUsage) {
                openSystemUsage();
            }else if (v.getId() == R.id.NumberLocatorMain) {
                openNumberLocator();
            } else if (v.getId() == R.id.SimCardInfo) {
                openSimCardInfo();
            } else if (v.getId() == R.id.BankInfo) {
                openBankInfo();
            } else if(v.getId() == R.id.NearByPlace) {
                openNearByPlace();

            }else if(v.getId() == R.id.TrafficFinder) {
                openTrafficFinder();
            }

        }
    };
}

    public void openTrafficFinder() {
        // With GPS on, the screen opens at once. With GPS off, the dialog is shown only while this
        // activity is not finishing, because showing a dialog on a finishing window can throw
        // BadTokenException. If GPS is off and the activity is finishing, the tap does nothing.
        if(LocationUtils.isGpsEnabled(ActivityInsideMobileTools.this)){

            // getApplicationContext() only supplies the package for this explicit component;
            // startActivity is still called on the activity, so no NEW_TASK flag is needed.
            Intent trafficfinder = new Intent(getApplicationContext(), TrafficFinderClass.class);

            startActivity(trafficfinder);
        }
        else if (!isFinishing()){
            showGpsDialog();
        }
    }


    public void openNearByPlace() {
        // Uses the same GPS gate as openTrafficFinder, but leads to NearByPlace.
        if(LocationUtils.isGpsEnabled(ActivityInsideMobileTools.this)){

            Intent openNearByPlace = new Intent(getApplicationContext(), NearByPlace.class);

            startActivity(openNearByPlace);
        }
        else if (!isFinishing()){
            showGpsDialog();
        }
    }
    public void showGpsDialog(){
        // The builder takes the activity rather than the application context because a dialog
        // needs an activity window to attach to.
        final AlertDialog.Builder alert = new AlertDialog.Builder(ActivityInsideMobileTools.this);

        // The dialog is not cancelable, so Back and outside touches leave it open and only the two
        // buttons close it.
        alert.setMessage(getResources().getString(R.string.no_gps) + "").setCancelable(
                false).setPositiveButton(getResources().getString(R.string.enable_gps),
                (dialog, id) -> {
                    // Opens the system location settings without reading any result back, so after
                    // enabling GPS the user must tap the tool again to pass the check.
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

                });
        alert.setNegativeButton(getResources().getString(R.string.compass_cancel),
                (dialog, id) -> {
                    dialog.cancel();
                });

        final AlertDialog gpsAlert = alert.create();
        alert.setCancelable(false);
        gpsAlert.show();
    }

}
