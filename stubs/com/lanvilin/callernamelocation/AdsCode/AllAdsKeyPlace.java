package com.lanvilin.callernamelocation.AdsCode;

import android.app.Activity;
import android.content.Intent;

import com.lanvilin.callernamelocation.sdkData.VideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's interstitials, which are not available here: no ad is loaded or
 * shown. A show call with a target class starts that screen, as the app does after a closed ad.
 */
public class AllAdsKeyPlace {

    public static String Strcheckad = "";
    public static List<VideoAd> videoAds = new ArrayList<>();

    public static void LoadInterstitialAds(Activity activity) {
    }

    public static void LoadInterstitialBetaAds(Activity activity) {
    }

    public static void ShowInterstitialAdsOnCreate(Activity activity) {
    }

    public static void ShowInterstitialAds(Activity activity, Class<?> target, String finishFlag) {
        activity.startActivity(new Intent(activity, target));
        if ("True".equalsIgnoreCase(finishFlag)) {
            activity.finish();
        }
    }
}
