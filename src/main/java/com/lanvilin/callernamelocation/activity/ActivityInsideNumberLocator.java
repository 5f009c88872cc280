/*
 * Shows a full-screen menu of number-lookup screens, together with shortcuts to the mobile tools
 * menu, SIM and bank info and the two GPS-based tools, with interstitial and native ads around
 * them. onCreate puts nine buttons under one press animation and one listener from
 * createOnClickListener, which maps each view ID to an open method that starts the matching
 * activity. The SIM and bank entries choose their fragment through the static
 * CallTypeHolder.callType, which must be written before ActivityToFragment starts. Nearby places
 * and the traffic finder start only when LocationUtils reports GPS on; otherwise showGpsDialog
 * offers the location settings.
 */
package com.lanvilin.callernamelocation.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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

public class ActivityInsideNumberLocator extends BaseActivity {
/**
 * Kept as a public field, while every other view stays local to onCreate.
 */
public ImageView back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because requesting a window feature after content is
        // set makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_inside_number_locator);

           // Loads through LoadInterstitialAds, not the beta variant the tools menu uses, and then
           // asks for a show straight away during creation.
           AllAdsKeyPlace.LoadInterstitialAds(this);
           AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ActivityInsideNumberLocator.this);

        CommonAds.NativeAdd(this,(RelativeLayout)findViewById(R.id.adsContainer),(RelativeLayout)findViewById(R.id.rlBanner));
        CommonAds.NativeAdd(this,(RelativeLayout)findViewById(R.id.adsContainer1),(RelativeLayout)findViewById(R.id.rlBanner1));

        RelativeLayout numberLocator = (RelativeLayout)findViewById(R.id.NumberLocator);
        RelativeLayout location = (RelativeLayout)findViewById(R.id.Location);
        RelativeLayout stdCode = (RelativeLayout)findViewById(R.id.STD_Code);
        RelativeLayout isdCode = (RelativeLayout)findViewById(R.id.ISD_Code);
        ImageView mobileTools = (ImageView) findViewById(R.id.MobileTools);
        ImageView simCard = (ImageView) findViewById(R.id.SimCardInfo);
        ImageView bankInformation = (ImageView) findViewById(R.id.BankInfo);
        ImageView nearByPlace =(ImageView)findViewById(R.id.NearByPlace);
        ImageView trafficFinderIv = (ImageView) findViewById(R.id.TrafficFinder);
        back =(ImageView)findViewById(R.id.ivBack);

        // The back arrow is not in the animated group, so it handles its own clicks and has no
        // press animation.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Press animation and shared click handling for all locator buttons
final AnimatedViewGroup animatedViewGroup =
            ButtonAnimations.group(numberLocator, location, stdCode, isdCode,mobileTools, simCard, bankInformation,nearByPlace,trafficFinderIv);
        // Uses the same scale, durations and interpolators as the tools menu, so both menus react
        // alike when pressed.
        animatedViewGroup.setScale(1, 8.0F);
        animatedViewGroup.setPressDuration(50);
        animatedViewGroup.setReleaseDuration(125);
        animatedViewGroup.setPressInterpolator(ButtonAnimations.DEFAULT_INTERPOLATOR);
        animatedViewGroup.setReleaseInterpolator(ButtonAnimations.DEFAULT_INTERPOLATOR);
        animatedViewGroup.setOnClickListener(createOnClickListener());


    }

    public void openNumberLocator(){
        Intent openLocator= new Intent(this, ActivityNumberLocaker.class);
        // NEW_TASK with CLEAR_TOP: when the target already sits in this task, the screens above it
        // are removed rather than a duplicate being pushed.
        openLocator.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openLocator);
    }
    public void openLocation(){
        Intent openLocation= new Intent(this,ActivityLocationDetails.class);
        openLocation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openLocation);
    }
    public void openStdCode(){
        Intent openStd = new Intent(this, ActivitySTDstatepinlist.class);
        openStd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openStd);
    }
    public void openIsdCode(){
        Intent openIsd = new Intent(this, ActivityStateISDCode.class);
        openIsd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openIsd);
    }
    public void openMobileTools() {
        // This method and ActivityInsideMobileTools.openNumberLocator point at each other with
        // CLEAR_TOP. When both are in the same task, hopping between them trims the stack, so
        // [Tools, Locator] becomes [Tools] again instead of [Tools, Locator, Tools].
        Intent openMobileIntent = new Intent(this, ActivityInsideMobileTools.class);
        openMobileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openMobileIntent);
    }
    public void openSimCardInfo(){
        // The fragment choice travels only through the static CallTypeHolder.callType, so it
        // is set before startActivity.
        CallTypeHolder.callType = "Sim";
        Intent openSimCardInfo = new Intent(this,ActivityToFragment.class);
        openSimCardInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openSimCardInfo);
    }
    public void openBankInfo(){
        // Unlike the SIM launch above, this one adds no flags, and it relies on the same shared
        // holder field that the other ActivityToFragment launches overwrite.
        CallTypeHolder.callType="Bank";
        Intent openBankinfoFrag = new Intent(this,ActivityToFragment.class);
        startActivity(openBankinfoFrag);
    }


    public final View.OnClickListener createOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Each of the nine grouped IDs has one branch; an ID with no branch falls through
                // silently, and the back arrow never reaches this listener.
                if (v.getId() == R.id.NumberLocator) {
                    openNumberLocator();
                } else if (v.getId() == R.id.Location) {
                    openLocation();
                } else if (v.getId() == R.id.STD_Code) {
                    openStdCode();
                }else if (v.getId() == R.id.ISD_Code) {
                    openIsdCode();
                }else if (v.getId() == R.id.MobileTools) {
                    openMobileTools();
                } else if (v.getId() == R.id.SimCardInfo) {
                    openSimCardInfo();
                } else if (v.getId() == R.id.BankInfo) {
                    openBankInfo();
                }else if(v.getId() == R.id.NearByPlace) {
                    openNearByPlace();

                }else if(v.getId() == R.id.TrafficFinder) {
                    openTrafficFinder();
                }

            }
        };
    }

    public void openTrafficFinder() {
        // Only a GPS-on check starts the screen; when GPS is off, the isFinishing guard keeps a
        // dialog from being shown on a closing window, where it could throw.
        if(LocationUtils.isGpsEnabled(ActivityInsideNumberLocator.this)){
            Intent trafficFinder = new Intent(getApplicationContext(), TrafficFinderClass.class);
            startActivity(trafficFinder);
        }
        else if (!isFinishing()){
            showGpsDialog();
        }
    }


    public void openNearByPlace() {

        if(LocationUtils.isGpsEnabled(ActivityInsideNumberLocator.this)){
            // The application context only names the package here, because startActivity is called
            // on this activity.
            Intent openNearByPlace = new Intent(getApplicationContext(), NearByPlace.class);
            startActivity(openNearByPlace);
        }
        else if (!isFinishing()){
            showGpsDialog();
        }
    }
    public void showGpsDialog(){
        final AlertDialog.Builder alert = new AlertDialog.Builder(ActivityInsideNumberLocator.this);

        // The dialog is not cancelable, so only the enable and cancel buttons close it.
        alert.setMessage(getResources().getString(R.string.no_gps) + "").setCancelable(
                false).setPositiveButton(getResources().getString(R.string.enable_gps),
                (dialog, id) -> {
                    // Sends the user to the system location settings and reads nothing back, so
                    // the tool must be tapped again once GPS is on.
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
