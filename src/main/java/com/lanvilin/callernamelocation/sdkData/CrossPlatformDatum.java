/*
 * Represents one object from the Cross_platform_data array of the SdkMainModel response, with
 * thirteen String properties filled by Gson from the keys in their @SerializedName annotations.
 * Instances are plain mutable holders: public fields plus getters and setters that read and write
 * them directly, with no copying, defaults or validation.
 */
package com.lanvilin.callernamelocation.sdkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CrossPlatformDatum {

    /**
     * Each annotation string must equal the JSON key exactly; Gson skips unknown keys in the input
     * and leaves fields for absent keys null, so a renamed key on the server shows up here only as
     * null values.
     */
    @SerializedName("AId")
    @Expose
    public String aId;
    @SerializedName("DAId")
    @Expose
    public String dAId;
    @SerializedName("Logo")
    @Expose
    public String logo;
    @SerializedName("Icon")
    @Expose
    public String icon;
    @SerializedName("AppName")
    @Expose
    public String appName;
    @SerializedName("ShortDiscription")
    @Expose
    public String shortDiscription;
    @SerializedName("PrimaryLogos")
    @Expose
    public String primaryLogos;
    @SerializedName("ssbanner")
    @Expose
    public String ssbanner;
    @SerializedName("PromoBanner")
    @Expose
    public String promoBanner;
    @SerializedName("PackageName")
    @Expose
    public String packageName;
    /**
     * Views and Downloads stay String even when the server sends numbers, because Gson's String
     * adapter takes a JSON number's text; parsing is left to whoever reads them.
     */
    @SerializedName("Views")
    @Expose
    public String views;
    @SerializedName("Downloads")
    @Expose
    public String downloads;
    @SerializedName("TId")
    @Expose
    public String tId;

    public String getAId() {
        return aId;
    }

    /**
     * Since the fields are public, these accessors are one of two ways to change state; writing
     * aId directly bypasses setAId with the same effect.
     */
    public void setAId(String aId) {
        this.aId = aId;
    }

    public String getDAId() {
        return dAId;
    }

    public void setDAId(String dAId) {
        this.dAId = dAId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getShortDiscription() {
        return shortDiscription;
    }

    public void setShortDiscription(String shortDiscription) {
        this.shortDiscription = shortDiscription;
    }

    public String getPrimaryLogos() {
        return primaryLogos;
    }

    public void setPrimaryLogos(String primaryLogos) {
        this.primaryLogos = primaryLogos;
    }

    public String getSsbanner() {
        return ssbanner;
    }

    public void setSsbanner(String ssbanner) {
        this.ssbanner = ssbanner;
    }

    public String getPromoBanner() {
        return promoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        this.promoBanner = promoBanner;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

}
