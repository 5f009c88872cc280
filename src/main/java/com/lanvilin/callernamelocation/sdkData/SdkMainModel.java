/*
 * Root object that Gson builds from the response of APIInterface.doGetListResources: the
 * ads_show_flag string, the nested json_data settings object and four arrays of entries, each
 * exposed by getter and setter.
 */
package com.lanvilin.callernamelocation.sdkData;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SdkMainModel {

    /**
     * Uses the same key string ads_show_flag as the Ads_On_Off preference entry in AppPrefrence.
     */
    @SerializedName("ads_show_flag")
    @Expose
    public String adsShowFlag;
    @SerializedName("json_data")
    @Expose
    public JsonData jsonData;
    /**
     * The list fields start null and Gson assigns them only when their key is present, so an
     * absent array stays null while an empty JSON array gives an empty list; callers must tell the
     * two apart before iterating.
     */
    @SerializedName("All_hotlink")
    @Expose
    public List<AllHotlink> allHotlink = null;
    @SerializedName("Accountwise_App")
    @Expose
    public List<AccountwiseApp> accountwiseApp = null;
    @SerializedName("Cross_platform_data")
    @Expose
    public List<CrossPlatformDatum> crossPlatformData = null;
    @SerializedName("video_ads")
    @Expose
    public List<VideoAd> videoAds = null;

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public void setAdsShowFlag(String adsShowFlag) {
        this.adsShowFlag = adsShowFlag;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public List<AllHotlink> getAllHotlink() {
        return allHotlink;
    }

    public void setAllHotlink(List<AllHotlink> allHotlink) {
        this.allHotlink = allHotlink;
    }

    public List<AccountwiseApp> getAccountwiseApp() {
        return accountwiseApp;
    }

    public void setAccountwiseApp(List<AccountwiseApp> accountwiseApp) {
        this.accountwiseApp = accountwiseApp;
    }

    public List<CrossPlatformDatum> getCrossPlatformData() {
        return crossPlatformData;
    }

    public void setCrossPlatformData(List<CrossPlatformDatum> crossPlatformData) {
        this.crossPlatformData = crossPlatformData;
    }

    public List<VideoAd> getVideoAds() {
        return videoAds;
    }

    public void setVideoAds(List<VideoAd> videoAds) {
        this.videoAds = videoAds;
    }

}
