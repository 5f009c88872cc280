/*
 * Persists ad-related settings as String values in the app-private SharedPreferences file named by
 * USER_PREFS, with one setter and one getter per setting. The constructor opens the file and keeps
 * one Editor that every setter reuses; each setter puts its value and calls commit(). Getters read
 * straight from the SharedPreferences object and fall back to a per-key default when nothing is
 * stored. Because every instance opens the same file name, instances using the default key strings
 * see each other's values.
 */
package com.lanvilin.callernamelocation.sdkData;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefrence {

    public static final String USER_PREFS = "USER PREFS";
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;

    public AppPrefrence(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
        // One Editor is shared by all setters; since each put is followed at once by commit(), no
        // edit is left pending between calls.
        this.prefEditor = appSharedPref.edit();
    }

    /**
     * Key names for the preference entries. Instance initializers run before the constructor body
     * wherever they appear in the class, so these are set before any getter or setter can run;
     * being public and non-final, reassigning one on an instance redirects that instance's reads
     * and writes to a different key.
     */
    public String Ads_On_Off = "ads_show_flag";
    public String AM_FB_Priority = "AM_FB_Priority";
    public String AM_AppID = "AM_AppID";
    public String AM_INTERTITIAL = "AM_INTERTITIAL";
    public String AM_BETA = "AM_BETA";
    public String AM_NATIVE_BIG_HOME = "AM_NATIVE_BIG_HOME";
    public String AM_RECT_BIG_HOME = "AM_RECT_BIG_HOME";
    public String AM_Adaptive_Banner = "AM_Adaptive_Banner";
    public String AM_Rewarded_Video = "AM_Rewarded_Video";
    public String FB_AppID = "FB_AppID";
    public String FB_INTERTITIAL = "FB_INTERTITIAL";
    public String FB_Native_Banner_HOME = "FB_Native_Banner_HOME";
    public String FB_NATIVE_BIG_HOME = "FB_NATIVE_BIG_HOME";
    public String FB_RECT_BIG_HOME = "FB_RECT_BIG_HOME";
    public String FB_BANNER_HOME = "FB_BANNER_HOME";
    public String FB_Rewarded_Video = "FB_Rewarded_Video";
    public String StartAppAds = "StartAppAds";

    public void setAds_On_Off(String ads_on_off) {
        // commit() blocks until the write reaches storage and returns a success flag that is
        // discarded here, so a failed write goes unnoticed by the caller.
        prefEditor.putString(Ads_On_Off, ads_on_off).commit();
    }
    public String getAds_On_Off() {
        // Returns the empty string when the key was never written.
        return appSharedPref.getString(Ads_On_Off, "");
    }
    public void setAM_FB_Priority(String AM_Priority) {
        prefEditor.putString(AM_FB_Priority, AM_Priority).commit();
    }
    public String getAM_FB_Priority() {
        // Unlike most getters, this one falls back to the non-empty string AM when the key is
        // absent.
        return appSharedPref.getString(AM_FB_Priority, "AM");
    }
    public void setAM_AppID(String am_appID) {
        prefEditor.putString(AM_AppID, am_appID).commit();
    }
    public String getAM_AppID() {
        // This getter and the AM interstitial, beta, native, rectangle and adaptive banner
        // getters, plus getFB_AppID, return a fixed non-empty string when the key is absent; the
        // other getters return the empty string.
        return appSharedPref.getString(AM_AppID, "YOUR_AM_APP_ID");
    }
    public void setAM_INTERTITIAL(String am_interitial) {
        prefEditor.putString(AM_INTERTITIAL, am_interitial).commit();
    }
    public String getAM_INTERTITIAL() {
        return appSharedPref.getString(AM_INTERTITIAL, "YOUR_AM_INTERSTITIAL_ID");
    }
    public void setAM_BETA(String am_beta) {
        prefEditor.putString(AM_BETA, am_beta).commit();
    }
    public String getAM_BETA() {
        return appSharedPref.getString(AM_BETA, "YOUR_AM_BETA_ID");
    }
    public void setAM_NATIVE_BIG_HOME(String am_native_big_home) {
        prefEditor.putString(AM_NATIVE_BIG_HOME, am_native_big_home).commit();
    }
    public String getAM_NATIVE_BIG_HOME() {
        return appSharedPref.getString(AM_NATIVE_BIG_HOME, "YOUR_AM_NATIVE_ID");
    }
    public void setAM_RECT_BIG_HOME(String am_rect_big_home) {
        prefEditor.putString(AM_RECT_BIG_HOME, am_rect_big_home).commit();
    }
    public String getAM_RECT_BIG_HOME() {
        return appSharedPref.getString(AM_RECT_BIG_HOME, "YOUR_AM_RECTANGLE_ID");
    }
    public void setAM_Adaptive_Banner(String am_adaptive_banner) {
        prefEditor.putString(AM_Adaptive_Banner, am_adaptive_banner).commit();
    }
    public String getAM_Adaptive_Banner() {
        return appSharedPref.getString(AM_Adaptive_Banner, "YOUR_AM_ADAPTIVE_BANNER_ID");
    }
    public void setAM_Rewarded_Video(String am_rewarded_video) {
        prefEditor.putString(AM_Rewarded_Video, am_rewarded_video).commit();
    }
    public String getAM_Rewarded_Video() {
        return appSharedPref.getString(AM_Rewarded_Video, "");
    }
    public void setFB_AppID(String fb_appID) {
        prefEditor.putString(FB_AppID, fb_appID).commit();
    }
    public String getFB_AppID() {
        return appSharedPref.getString(FB_AppID, "YOUR_FB_APP_ID");
    }
    public void setFB_INTERTITIAL(String fb_interitial) {
        prefEditor.putString(FB_INTERTITIAL, fb_interitial).commit();
    }
    public String getFB_INTERTITIAL() {
        return appSharedPref.getString(FB_INTERTITIAL, "");
    }
    public void setFB_NATIVE_BIG_HOME(String fb_native_big_home) {
        prefEditor.putString(FB_NATIVE_BIG_HOME, fb_native_big_home).commit();
    }
    public String getFB_NATIVE_BIG_HOME() {
        return appSharedPref.getString(FB_NATIVE_BIG_HOME, "");
    }
    public void setFB_Native_Banner_HOME(String fb_native_banner_home) {
        prefEditor.putString(FB_Native_Banner_HOME, fb_native_banner_home).commit();
    }
    public String getFB_Native_Banner_HOME() {
        return appSharedPref.getString(FB_Native_Banner_HOME, "");
    }
    public void setFB_RECT_BIG_HOME(String fb_rect_big_home) {
        prefEditor.putString(FB_RECT_BIG_HOME, fb_rect_big_home).commit();
    }
    public String getFB_RECT_BIG_HOME() {
        return appSharedPref.getString(FB_RECT_BIG_HOME, "");
    }
    public void setFB_BANNER_HOME(String fb_banner_home) {
        prefEditor.putString(FB_BANNER_HOME, fb_banner_home).commit();
    }
    public String getFB_BANNER_HOME() {
        return appSharedPref.getString(FB_BANNER_HOME, "");
    }
    public void setFB_Rewarded_Video(String fb_rewarded_video) {
        prefEditor.putString(FB_Rewarded_Video, fb_rewarded_video).commit();
    }
    public String getFB_Rewarded_Video() {
        return appSharedPref.getString(FB_Rewarded_Video, "");
    }
    public void setStartAppAds(String startAppAds) {
        prefEditor.putString(StartAppAds, startAppAds).commit();
    }
    public String getStartAppAds() {
        // getString throws ClassCastException if a non-String value was ever stored under the same
        // key through another Editor.
        return appSharedPref.getString(StartAppAds, "");
    }

}
