/*
 * Runs the splash screen against a loopback HTTP server, then checks what it stores in static
 * caches and preferences and which screen it opens. Before each test, the Retrofit instance in
 * APIClient is replaced with one whose callbacks post to the main looper. Server replies are
 * therefore only delivered while awaitNextScreen idles that looper, and the same loop moves the
 * virtual clock past the splash delay. Results land in statics (AppCache, AllAdsKeyPlace.videoAds,
 * APIClient.retrofit) and the server is static too, so reset clears them all before and after each
 * test.
 */
package com.lanvilin.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.CallerScreen.Service.DailyService;
import com.lanvilin.callernamelocation.activity.ActivityHome;
import com.lanvilin.callernamelocation.activity.ActivitySplash;
import com.lanvilin.callernamelocation.activity.SkipActivity;
import com.lanvilin.callernamelocation.sdkData.APIClient;
import com.lanvilin.callernamelocation.sdkData.AppPrefrence;
import com.lanvilin.callernamelocation.sdkData.CrossPlatformDatum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.LoopbackServer;
import unnamed.AppCache;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    @After
    public void reset() {
        // Runs both before and after each test, so one test's fetched apps, flags and server
        // cannot leak into the next.
        AppCache.allApps.clear();
        AppCache.featuredApps.clear();
        AppCache.updateFlag = null;
        AppCache.updateUrl = null;
        AllAdsKeyPlace.videoAds.clear();
        APIClient.retrofit = null;
        LoopbackServer.stop();
    }

    /**
     * Callbacks posted to the main looper run on the test thread only when the looper is idled,
     * which keeps the screen updates and the asserts on one thread.
     */
    static void pointApiAt(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        APIClient.retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(main::post).build();
    }

    // Runs the splash's checks, its fetch and its 5 s wait; returns the screen it opens.
    static Intent awaitNextScreen(Activity activity) throws InterruptedException {
        Intent next = null;
        // Each pass moves the virtual clock 100 ms and sleeps 10 ms of real time so the network
        // thread can answer; a 5 s wait therefore takes about 50 passes, and after 30 s of wall
        // time the loop gives up and returns null.
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Maps apps to their display names in the same order, so list order can be asserted.
     */
    static List<String> names(List<CrossPlatformDatum> apps) {
        List<String> names = new ArrayList<>();
        for (CrossPlatformDatum app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }

    @Test
    public void splashCollectsTheServersAppsAndSettingsThenOpensPromotedApps() throws Exception {
        // start() returns the base URL the loopback server listens on.
        pointApiAt(LoopbackServer.start());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // The daily service must be started as soon as the splash is set up, before any fetch
        // finishes.
        assertEquals(DailyService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());

        Intent next = awaitNextScreen(splash);

        assertEquals(SkipActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Hotlinks (shuffled), then cross-platform apps in server order, then account-wise (shuffled).
        List<String> all = names(AppCache.allApps);
        assertEquals(7, all.size());
        // The shuffled groups are compared as sets, and the fixed middle group as a list.
        assertEquals(new HashSet<>(Arrays.asList("Hotlink One", "Hotlink Two", "Hotlink Three")), new HashSet<>(all.subList(0, 3)));
        assertEquals(Arrays.asList("Cross One", "Cross Two"), all.subList(3, 5));
        assertEquals(new HashSet<>(Arrays.asList("Account One", "Account Two")), new HashSet<>(all.subList(5, 7)));
        // The featured apps must be the first two of the combined list.
        assertEquals(AppCache.allApps.subList(0, 2), AppCache.featuredApps);
        assertEquals("false", AppCache.updateFlag);
        assertEquals("https://play.google.com/store/apps/details?id=com.lanvilin.callernamelocation", AppCache.updateUrl);

        // Ad settings from the server are persisted through AppPrefrence, so they are read back
        // from a new instance.
        AppPrefrence prefs = new AppPrefrence(splash);
        assertEquals("1", prefs.getAds_On_Off());
        assertEquals("FB", prefs.getAM_FB_Priority());
        assertEquals("sample-am-app-id", prefs.getAM_AppID());
        assertEquals("sample-am-banner", prefs.getAM_Adaptive_Banner());
        assertEquals("sample-fb-native-banner", prefs.getFB_Native_Banner_HOME());
        assertEquals("sample-fb-banner", prefs.getFB_BANNER_HOME());
        assertEquals(2, AllAdsKeyPlace.videoAds.size());
        assertEquals("Video App One", AllAdsKeyPlace.videoAds.get(0).getAppName());
    }

    @Test
    public void splashWithTheServerDownOpensHomeWithoutTheAdFlag() throws Exception {
        int port;
        // Binding port 0 gets a free port; closing the socket straight away leaves nothing
        // listening there, so every request fails to connect.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        pointApiAt("http://127.0.0.1:" + port + "/");
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();

        Intent next = awaitNextScreen(splash);

        // When the fetch fails, the splash still leaves after its wait, but goes to home with
        // my_boolean_key set to false.
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("my_boolean_key", true));
        assertTrue(AppCache.allApps.isEmpty());
        // No ad setting was stored, so the preference reads back empty.
        assertEquals("", new AppPrefrence(splash).getAds_On_Off());
    }
}
