package com.lanvilin.callernamelocation.AdsCode;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad network's native and banner ads, which are not available here: the ad
 * containers stay empty.
 */
public class CommonAds {

    public static void NativeAdd(Activity activity, View adsContainer, View bannerContainer) {
    }

    public static void BannerAds(Activity activity, View container) {
    }
}
