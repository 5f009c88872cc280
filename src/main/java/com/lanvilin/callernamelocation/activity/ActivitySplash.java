/*
 * Shows the splash screen while startup work runs, then opens the next screen. onCreate starts
 * DailyService and runs SdkLoadTask, which first gathers values from the native library on the
 * main thread and then runs four AuthHelper checks in the background. When the task finishes,
 * loadSdkData fetches the server model with Retrofit. The callback fills the static lists in
 * AppCache and AllAdsKeyPlace and stores ad settings in AppPrefrence. Every path, whether success,
 * exception or network failure, ends in openNextScreen, which waits five seconds and then picks
 * the next activity based on whether AppCache.allApps has entries.
 */
package com.lanvilin.callernamelocation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.CallerScreen.Service.DailyService;
import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.sdkData.APIClient;
import com.lanvilin.callernamelocation.sdkData.APIInterface;
import com.lanvilin.callernamelocation.sdkData.AccountwiseApp;
import com.lanvilin.callernamelocation.sdkData.AllHotlink;
import com.lanvilin.callernamelocation.sdkData.AppPrefrence;
import com.lanvilin.callernamelocation.sdkData.CrossPlatformDatum;
import com.lanvilin.callernamelocation.sdkData.JsonData;
import com.lanvilin.callernamelocation.sdkData.SdkMainModel;
import com.lanvilin.callernamelocation.sdkData.VideoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AppCache;
import unnamed.AuthHelper;
import unnamed.BaseActivity;

public class ActivitySplash extends BaseActivity {

    /**
     * Raw server lists, held only while the response is copied into AppCache; each one is null
     * until a response arrives.
     */
    public List<CrossPlatformDatum> crossPlatformData;
    public List<AllHotlink> allHotlinks;
    public List<AccountwiseApp> accountwiseApps;
    /**
     * Created in onCreate before the task starts, because the Retrofit callback writes ad settings
     * into it.
     */
    public AppPrefrence prefs;
    /**
     * Starts as an empty list, but the response replaces it, possibly with null, which is why the
     * copy loop checks it for null.
     */
    public List<VideoAd> videoAdList = new ArrayList<>();

    static {
        // Runs once when the class is initialised, so the native methods below are bound before
        // onCreate can call any of them.
        System.loadLibrary("location");
    }

    /**
     * The native methods below are implemented in the library loaded above; SdkLoadTask reads
     * their results and passes them to AuthHelper.
     */
    public native int IncValue();

    public native int PlusValue();

    public native int MultiValue();

    public native String DescMode(String p1);

    public native int decCode();

    public native int[] returnfibo(int p1, String p2, int p3);

    public native int[] returnUser(int p1, int p2);

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The service is started each time this activity is created, before any network work
        // begins.
        startService(new Intent(this, DailyService.class));

        prefs = new AppPrefrence(this);
        // The task's onPostExecute calls loadSdkData, so the server fetch starts only after all
        // four auth checks have returned.
        new SdkLoadTask().execute();
    }

    public final void openNextScreen() {
        // The Handler binds to the calling thread's looper; Retrofit on Android delivers callbacks
        // on the main thread, so the delayed Runnable runs there. The 5000 ms delay is counted
        // from when the response or failure arrives, not from onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty allApps, for example after a failed fetch, sends the user to
                // ActivityHome with my_boolean_key set to false; any entry at all routes to
                // SkipActivity instead. Both branches finish the splash so Back cannot return to
                // it.
                if (AppCache.allApps != null && !AppCache.allApps.isEmpty()) {
                    Log.e("SIZE", AppCache.allApps.size() + "");
                    startActivity(new Intent(ActivitySplash.this, SkipActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(ActivitySplash.this, ActivityHome.class)
                            .putExtra("my_boolean_key", false));
                    finish();
                }
            }
        }, 5000);
    }

    public final void loadSdkData() {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        // enqueue runs asynchronously; exactly one of onResponse or onFailure is called, and each
        // of them ends in openNextScreen.
        api.doGetListResources().enqueue(new Callback<SdkMainModel>() {
            @Override
            public void onResponse(Call<SdkMainModel> call, Response<SdkMainModel> response) {
                // An exception anywhere in this block, such as a null body or null JsonData, is
                // caught below and still leads to openNextScreen. Any entries added before the
                // exception stay in AppCache.
                try {

                    crossPlatformData = response.body().getCrossPlatformData();
                    allHotlinks = response.body().getAllHotlink();
                    accountwiseApps = response.body().getAccountwiseApp();
                    videoAdList = response.body().getVideoAds();
                    // Hotlinks are shuffled and then copied into CrossPlatformDatum objects, so
                    // all three sources share one type in AppCache.allApps. The first two entries
                    // after the shuffle also become featured: with 5 hotlinks, featuredApps gets 2
                    // and allApps gets 5.
                    if (allHotlinks != null && allHotlinks.size() != 0) {
                        Collections.shuffle(allHotlinks);
                        for (int i = 0; i < allHotlinks.size(); i++) {
                            CrossPlatformDatum hotlinkData = new CrossPlatformDatum();
                            hotlinkData.setAppName(allHotlinks.get(i).getAppName());
                            hotlinkData.setLogo(allHotlinks.get(i).getLogo());
                            hotlinkData.setPackageName(allHotlinks.get(i).getPackageName());
                            hotlinkData.setPromoBanner(allHotlinks.get(i).getPromoBanner());
                            hotlinkData.setShortDiscription(allHotlinks.get(i).getShortDiscription());
                            if (i < 2) {
                                AppCache.featuredApps.add(hotlinkData);
                            }
                            AppCache.allApps.add(hotlinkData);
                        }
                    }
                    // Cross-platform entries are not shuffled and keep the server's order, after
                    // all the hotlinks.
                    if (crossPlatformData != null && crossPlatformData.size() != 0) {
                        for (int i = 0; i < crossPlatformData.size(); i++) {
                            CrossPlatformDatum platformData = new CrossPlatformDatum();
                            platformData.setAppName(crossPlatformData.get(i).getAppName());
                            platformData.setLogo(crossPlatformData.get(i).getLogo());
                            platformData.setPackageName(crossPlatformData.get(i).getPackageName());
                            platformData.setPromoBanner(crossPlatformData.get(i).getPromoBanner());
                            platformData.setShortDiscription(crossPlatformData.get(i).getShortDiscription());
                            AppCache.allApps.add(platformData);
                        }
                    }
                    // Account-wise apps are shuffled and appended last, so allApps is ordered
                    // hotlinks, then cross-platform, then account-wise.
                    if (accountwiseApps != null && accountwiseApps.size() != 0) {
                        Collections.shuffle(accountwiseApps);
                        for (int i = 0; i < accountwiseApps.size(); i++) {
                            CrossPlatformDatum accountwiseAppData = new CrossPlatformDatum();
                            accountwiseAppData.setAppName(accountwiseApps.get(i).getAppName());
                            accountwiseAppData.setLogo(accountwiseApps.get(i).getLogo());
                            accountwiseAppData.setPackageName(accountwiseApps.get(i).getPackageName());
                            accountwiseAppData.setPromoBanner(accountwiseApps.get(i).getPromoBanner());
                            accountwiseAppData.setShortDiscription(accountwiseApps.get(i).getShortDiscription());
                            AppCache.allApps.add(accountwiseAppData);
                        }
                    }
                    // When no hotlinks supplied featured entries, the whole allApps list becomes
                    // the featured list.
                    if (AppCache.featuredApps != null && AppCache.featuredApps.size() == 0) {
                        AppCache.featuredApps.addAll(AppCache.allApps);
                    }

                    JsonData jsonDatum = response.body().getJsonData();

                    // The update flag and URL stay in memory in AppCache, while the ad settings
                    // below are persisted through prefs.
                    AppCache.updateFlag = jsonDatum.getCF();
                    AppCache.updateUrl = jsonDatum.getCURL();
                    prefs.setAds_On_Off(response.body().getAdsShowFlag());
                    prefs.setAM_FB_Priority(jsonDatum.getAMFBPriority());
                    prefs.setAM_AppID(jsonDatum.getAMAPPID());
                    prefs.setAM_INTERTITIAL(jsonDatum.getAMINTERSTITIAL());
                    prefs.setAM_BETA(jsonDatum.getAMBETA());
                    prefs.setAM_NATIVE_BIG_HOME(jsonDatum.getAMNATIVE());
                    prefs.setAM_RECT_BIG_HOME(jsonDatum.getAMRECTANGLE());
                    prefs.setAM_Adaptive_Banner(jsonDatum.getAMBANNER());
                    prefs.setFB_AppID(jsonDatum.getFBAppID());
                    prefs.setFB_INTERTITIAL(jsonDatum.getFBINTERSTITIAL());
                    prefs.setFB_NATIVE_BIG_HOME(jsonDatum.getFBNATIVE());
                    prefs.setFB_Native_Banner_HOME(jsonDatum.getFBNATIVEBANNER());
                    prefs.setFB_RECT_BIG_HOME(jsonDatum.getFBRECTANGLE());
                    prefs.setFB_BANNER_HOME(jsonDatum.getFBBANNER());

                    // Each video ad is copied field by field into a new VideoAd and appended to
                    // the static AllAdsKeyPlace.videoAds. An empty list adds nothing.
                    if (videoAdList != null) {
                        for (int i = 0; i < videoAdList.size(); i++) {
                            VideoAd videoAd = new VideoAd();
                            videoAd.setAppName(videoAdList.get(i).getAppName());
                            videoAd.setAppLogo(videoAdList.get(i).getAppLogo());
                            videoAd.setAppDescription(videoAdList.get(i).getAppDescription());
                            videoAd.setVideoUrl(videoAdList.get(i).getVideoUrl());
                            videoAd.setVideoSkipTime(videoAdList.get(i).getVideoSkipTime());
                            videoAd.setAppDownloadLink(videoAdList.get(i).getAppDownloadLink());
                            videoAd.setVideoRatio(videoAdList.get(i).getVideoRatio());
                            videoAd.setAppRating(videoAdList.get(i).getAppRating());
                            videoAd.setReviewUser(videoAdList.get(i).getReviewUser());
                            videoAd.setDownloads(videoAdList.get(i).getDownloads());
                            AllAdsKeyPlace.videoAds.add(videoAd);
                        }
                    }
                    // These calls come after the prefs writes above, so the loads run only once
                    // the new ad settings have been stored.
                    AllAdsKeyPlace.LoadInterstitialAds(ActivitySplash.this);
                    AllAdsKeyPlace.LoadInterstitialBetaAds(ActivitySplash.this);
                    openNextScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                    openNextScreen();
                }
            }

            @Override
            public void onFailure(Call<SdkMainModel> call, Throwable t) {
                // On a network failure nothing is added to the caches; navigation still happens
                // after the delay, using whatever AppCache already holds.
                openNextScreen();
            }
        });
    }

    // Runs the native-backed authentication checks off the main thread, then loads the SDK data.
    public class SdkLoadTask extends AsyncTask<Void, Integer, String> {

        /**
         * fibo and user hold the Arrays.toString form of the native arrays; for example {4, 7}
         * becomes "[4, 7]", and a null array becomes "null".
         */
        public String fibo;
        public String user;
        public int IncValue;
        public int newInc;
        public int decValue;
        public int maxDec;
        public int multiplerValue;
        public int PlusvalueNew;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the main thread, so all native calls happen before
            // doInBackground reads these fields. IncValue and decCode are each called twice; the
            // first results feed returnfibo and the later ones feed returnUser, kept apart as
            // IncValue/decValue and newInc/maxDec.
            IncValue = IncValue();
            decValue = decCode();
            int[] allList = returnfibo(IncValue, getPackageName(), decValue);
            newInc = IncValue();
            maxDec = decCode();
            multiplerValue = MultiValue();
            PlusvalueNew = PlusValue();
            int[] user_List = returnUser(newInc, maxDec);
            fibo = Arrays.toString(allList);
            user = Arrays.toString(user_List);
        }


        @Override
        public String doInBackground(Void... voids) {
            // Each check has its own try/catch, so an exception in one is only logged and the
            // later checks still run. The method always returns null.
            try {
                // The key argument is "authentication" followed by the number; a multiplerValue of
                // 3, for example, gives "authentication3".
                AuthHelper.verifyFibo(fibo, "authentication" + multiplerValue, DescMode(getPackageName()), getApplicationContext(), IncValue, decValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AuthHelper.verifyUser(user, "authentication" + PlusvalueNew, DescMode(getPackageName()), getApplicationContext(), newInc, maxDec);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                AuthHelper.verifyFiboWithKey(fibo, "authentication" + DescMode(getPackageName()), getApplicationContext(), IncValue, decValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Here the third argument joins the DescMode text with newInc and maxDec as
                // decimal digits; DescMode "x" with 5 and 9 gives "x59".
                AuthHelper.verifyUserWithKey(user, "authentication", DescMode(getPackageName()) + newInc + maxDec, getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread after doInBackground returns, which is why the
            // fetch starts only after every check has finished.
            loadSdkData();
        }
    }
}
