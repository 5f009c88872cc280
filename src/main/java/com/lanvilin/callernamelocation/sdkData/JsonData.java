/*
 * Maps the nested json_data object of the SdkMainModel response onto twenty-one fields, twenty
 * String and one Integer, through Gson's @SerializedName keys, with a getter and setter for each.
 * Many keys contain spaces, so the annotation strings, not the field names, decide what is parsed.
 * Nothing here copies values elsewhere, and most of its key strings differ from the ones
 * AppPrefrence uses, for example AM APP ID here against AM_AppID there, so moving a value across
 * needs an explicit mapping.
 */
package com.lanvilin.callernamelocation.sdkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JsonData {

    /**
     * A JSON key with a space cannot be a Java identifier, so the annotation carries the real key;
     * a typo in it silently leaves the field null.
     */
    @SerializedName("FB RECTANGLE")
    @Expose
    public String fBRECTANGLE;
    @SerializedName("FB Reward Video")
    @Expose
    public String fBRewardVideo;
    @SerializedName("AM ADAPTIVE BANNER")
    @Expose
    public String aMADAPTIVEBANNER;
    @SerializedName("AM APP ID")
    @Expose
    public String aMAPPID;
    @SerializedName("AM BANNER")
    @Expose
    public String aMBANNER;
    @SerializedName("AM BETA")
    @Expose
    public String aMBETA;
    /**
     * This key uses underscores rather than spaces, matching the AppPrefrence key name
     * AM_FB_Priority exactly.
     */
    @SerializedName("AM_FB_Priority")
    @Expose
    public String aMFBPriority;
    @SerializedName("AM INTERSTITIAL")
    @Expose
    public String aMINTERSTITIAL;
    @SerializedName("AM NATIVE")
    @Expose
    public String aMNATIVE;
    @SerializedName("AM RECTANGLE")
    @Expose
    public String aMRECTANGLE;
    @SerializedName("CF")
    @Expose
    public String cF;
    @SerializedName("CURL")
    @Expose
    public String cURL;
    @SerializedName("FB ADAPTIVE BANNER")
    @Expose
    public String fBADAPTIVEBANNER;
    @SerializedName("FB AppID")
    @Expose
    public String fBAppID;
    @SerializedName("FB BANNER")
    @Expose
    public String fBBANNER;
    @SerializedName("FB INTERSTITIAL")
    @Expose
    public String fBINTERSTITIAL;
    @SerializedName("FB NATIVE")
    @Expose
    public String fBNATIVE;
    @SerializedName("FB NATIVE BANNER")
    @Expose
    public String fBNATIVEBANNER;
    @SerializedName("Fake_video")
    @Expose
    public String fakeVideo;
    @SerializedName("STARTAPP")
    @Expose
    public String sTARTAPP;
    /**
     * The only non-String field: a JSON number is read into a boxed Integer, which stays null when
     * the key is absent or the value is JSON null, and Gson fails the whole parse if the value
     * cannot be read as an int, such as 2.5 or plain text.
     */
    @SerializedName("Video_cnt")
    @Expose
    public Integer videoCnt;

    public String getFBRECTANGLE() {
        return fBRECTANGLE;
    }

    public void setFBRECTANGLE(String fBRECTANGLE) {
        this.fBRECTANGLE = fBRECTANGLE;
    }

    public String getFBRewardVideo() {
        return fBRewardVideo;
    }

    public void setFBRewardVideo(String fBRewardVideo) {
        this.fBRewardVideo = fBRewardVideo;
    }

    public String getAMADAPTIVEBANNER() {
        return aMADAPTIVEBANNER;
    }

    public void setAMADAPTIVEBANNER(String aMADAPTIVEBANNER) {
        this.aMADAPTIVEBANNER = aMADAPTIVEBANNER;
    }

    public String getAMAPPID() {
        return aMAPPID;
    }

    public void setAMAPPID(String aMAPPID) {
        this.aMAPPID = aMAPPID;
    }

    public String getAMBANNER() {
        return aMBANNER;
    }

    public void setAMBANNER(String aMBANNER) {
        this.aMBANNER = aMBANNER;
    }

    public String getAMBETA() {
        return aMBETA;
    }

    public void setAMBETA(String aMBETA) {
        this.aMBETA = aMBETA;
    }

    public String getAMFBPriority() {
        return aMFBPriority;
    }

    public void setAMFBPriority(String aMFBPriority) {
        this.aMFBPriority = aMFBPriority;
    }

    public String getAMINTERSTITIAL() {
        return aMINTERSTITIAL;
    }

    public void setAMINTERSTITIAL(String aMINTERSTITIAL) {
        this.aMINTERSTITIAL = aMINTERSTITIAL;
    }

    public String getAMNATIVE() {
        return aMNATIVE;
    }

    public void setAMNATIVE(String aMNATIVE) {
        this.aMNATIVE = aMNATIVE;
    }

    public String getAMRECTANGLE() {
        return aMRECTANGLE;
    }

    public void setAMRECTANGLE(String aMRECTANGLE) {
        this.aMRECTANGLE = aMRECTANGLE;
    }

    public String getCF() {
        return cF;
    }

    public void setCF(String cF) {
        this.cF = cF;
    }

    public String getCURL() {
        return cURL;
    }

    public void setCURL(String cURL) {
        this.cURL = cURL;
    }

    public String getFBADAPTIVEBANNER() {
        return fBADAPTIVEBANNER;
    }

    public void setFBADAPTIVEBANNER(String fBADAPTIVEBANNER) {
        this.fBADAPTIVEBANNER = fBADAPTIVEBANNER;
    }

    public String getFBAppID() {
        return fBAppID;
    }

    public void setFBAppID(String fBAppID) {
        this.fBAppID = fBAppID;
    }

    public String getFBBANNER() {
        return fBBANNER;
    }

    public void setFBBANNER(String fBBANNER) {
        this.fBBANNER = fBBANNER;
    }

    public String getFBINTERSTITIAL() {
        return fBINTERSTITIAL;
    }

    public void setFBINTERSTITIAL(String fBINTERSTITIAL) {
        this.fBINTERSTITIAL = fBINTERSTITIAL;
    }

    public String getFBNATIVE() {
        return fBNATIVE;
    }

    public void setFBNATIVE(String fBNATIVE) {
        this.fBNATIVE = fBNATIVE;
    }

    public String getFBNATIVEBANNER() {
        return fBNATIVEBANNER;
    }

    public void setFBNATIVEBANNER(String fBNATIVEBANNER) {
        this.fBNATIVEBANNER = fBNATIVEBANNER;
    }

    public String getFakeVideo() {
        return fakeVideo;
    }

    public void setFakeVideo(String fakeVideo) {
        this.fakeVideo = fakeVideo;
    }

    public String getSTARTAPP() {
        return sTARTAPP;
    }

    public void setSTARTAPP(String sTARTAPP) {
        this.sTARTAPP = sTARTAPP;
    }

    /**
     * Returns the boxed value as stored; assigning it to an int unboxes it and throws
     * NullPointerException when it is null.
     */
    public Integer getVideoCnt() {
        return videoCnt;
    }

    public void setVideoCnt(Integer videoCnt) {
        this.videoCnt = videoCnt;
    }

}
