/*
 * Holds one video ad entry that Gson fills from JSON. Each field maps a snake_case key to a
 * String, with plain getters and setters for the rest of the app.
 */
package com.lanvilin.callernamelocation.sdkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry from the "video_ads" list in SdkMainModel.
 */
public class VideoAd {

    @SerializedName("app_name")
    @Expose
    public String appName;
    @SerializedName("app_logo")
    @Expose
    public String appLogo;
    @SerializedName("app_description")
    @Expose
    public String appDescription;
    @SerializedName("video_url")
    @Expose
    public String videoUrl;
    /**
     * The skip time is kept as text. Code that needs a number must parse it and handle a missing
     * or non-numeric value.
     */
    @SerializedName("video_skip_time")
    @Expose
    public String videoSkipTime;
    @SerializedName("app_download_link")
    @Expose
    public String appDownloadLink;
    /**
     * The ratio also arrives as text and is stored without any checking.
     */
    @SerializedName("video_ratio")
    @Expose
    public String videoRatio;
    /**
     * Rating, reviewer count and downloads are all strings, so numbers and formatted text such as
     * "1M+" pass through unchanged.
     */
    @SerializedName("app_rating")
    @Expose
    public String appRating;
    @SerializedName("review_user")
    @Expose
    public String reviewUser;
    @SerializedName("downloads")
    @Expose
    public String downloads;

    /**
     * A key missing from the JSON leaves its field null, so any getter here can return null.
     */
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSkipTime() {
        return videoSkipTime;
    }

    public void setVideoSkipTime(String videoSkipTime) {
        this.videoSkipTime = videoSkipTime;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public void setAppDownloadLink(String appDownloadLink) {
        this.appDownloadLink = appDownloadLink;
    }

    public String getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(String videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getAppRating() {
        return appRating;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public String getReviewUser() {
        return reviewUser;
    }

    public void setReviewUser(String reviewUser) {
        this.reviewUser = reviewUser;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }
}
