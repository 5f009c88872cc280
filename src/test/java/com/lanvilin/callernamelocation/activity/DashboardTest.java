/*
 * Robolectric tests for ActivityAllOption. They cover the tile routing, the request for nine
 * permissions, fetching a video list from a LoopbackServer and downloading five files into
 * Downloads `My_Video`, the disclaimer dialog gated on notification access and overlay permission,
 * the dialer role request and the auto-start prompt. `setUp` points the static
 * `APIClient.retrofit` at a fresh loopback base and clears the notification listeners; `tearDown`
 * nulls the client. Network work finishes off the main thread, so tests wait with `await`, which
 * alternates advancing the paused main looper with real sleeps.
 */
package com.lanvilin.callernamelocation.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.callernamelocation.R;
import com.lanvilin.callernamelocation.activity.TrafficFinderWork.TrafficFinderClass;
import com.lanvilin.callernamelocation.eb.MainActivity;
import com.lanvilin.callernamelocation.sdkData.APIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import server.LoopbackServer;
import unnamed.BackgroundManager;
import unnamed.CallTypeHolder;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Order matters, because `assertArrayEquals` compares this array element by element with the
     * permissions the screen requested.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    Application app;
    File videoDir;
    String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        videoDir = new File(downloads, "My_Video");
        // The returned base ends in a slash, since paths are appended to it directly; the
        // `missing/` and `short/` subpaths select other server responses.
        base = LoopbackServer.start();
        serveFrom(base);
        // An empty listener setting means notification access is not granted, so the disclaimer
        // shows unless a test sets a listener itself.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    @After
    public void tearDown() {
        // The client is a static field, so leaving it set would carry this test's server into the
        // next one.
        APIClient.retrofit = null;
    }

    void serveFrom(String url) {
        // Retrofit's `baseUrl` rejects a URL that does not end in "/", which is why every base
        // passed here ends with one.
        APIClient.retrofit = new Retrofit.Builder().baseUrl(url).build();
    }

    ActivityAllOption start() {
        return Robolectric.buildActivity(ActivityAllOption.class).setup().get();
    }

    /**
     * The default of 200 rounds allows about 10 s of looper time and 5 s of real time.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 200);
    }

    static void await(BooleanSupplier done, int rounds) throws InterruptedException {
        // The loop stops early once the condition holds. When the rounds run out it returns
        // without failing, leaving the caller's assertions to report the problem.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            // `idleFor` moves the paused looper's clock and runs due callbacks; the sleep gives
            // network threads real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /**
     * Expected bytes come from the test resources the server serves, numbered from 1, while the
     * downloaded files are numbered from 0, so `video<i>` must match `clip<i+1>`.
     */
    static byte[] clip(int n) throws Exception {
        try (InputStream in = DashboardTest.class.getClassLoader()
                .getResourceAsStream("server/files/caller_videos/caller/themeImage/clip" + n + ".mp4")) {
            return in.readAllBytes();
        }
    }

    byte[] video(int n) throws Exception {
        return Files.readAllBytes(new File(videoDir, "video" + n + ".mp4").toPath());
    }

    /**
     * Only checks that `video0` to `video4` exist; their contents are compared separately.
     */
    boolean allDownloaded() {
        for (int i = 0; i < 5; i++) {
            if (!new File(videoDir, "video" + i + ".mp4").exists()) return false;
        }
        return true;
    }

    /**
     * Returns null when the click started nothing.
     */
    Intent click(ActivityAllOption activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreensAndTheDrawerGoesBack() {
        ActivityAllOption activity = start();
        // Intents started during setup are cleared, so each `click` reads the intent of the tile
        // it pressed.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(ActivityInsideNumberLocator.class.getName(), click(activity, R.id.numberlocator).getComponent().getClassName());
        assertEquals(ActivityInsideMobileTools.class.getName(), click(activity, R.id.mobiletools).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), click(activity, R.id.callblock).getComponent().getClassName());
        assertEquals(ActivityToFragment.class.getName(), click(activity, R.id.simcardinfo).getComponent().getClassName());
        // Both tiles open the same fragment host, and only the static `callType` set before the
        // launch tells Sim from Bank.
        assertEquals("Sim", CallTypeHolder.callType);
        assertEquals(ActivityToFragment.class.getName(), click(activity, R.id.bankinfo).getComponent().getClassName());
        assertEquals("Bank", CallTypeHolder.callType);
        assertEquals(NearByPlace.class.getName(), click(activity, R.id.nearbyplace).getComponent().getClassName());
        assertEquals(TrafficFinderClass.class.getName(), click(activity, R.id.trafficlocation).getComponent().getClassName());

        // With no active network, the traffic tile starts nothing and raises the `no_gps` alert
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(activity, R.id.trafficlocation));
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_gps), shadowOf(gps).getMessage().toString());

        activity.findViewById(R.id.imgDrawer).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNinePermissionsAreAskedWithTheExplanationWhenTheSystemSaysSo() {
        // With nothing granted and no rationale, all nine permissions are requested at once, in
        // this order.
        assertArrayEquals(PERMISSIONS, shadowOf(start()).getLastRequestedPermission().requestedPermissions);

        // Once a rationale is due for CALL_PHONE, the screen first shows an explanation; only its
        // positive button, after the looper runs, sends the request with code 123.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        ActivityAllOption activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void grantedPermissionsFetchTheListAndDownloadTheFiveVideosShownInTheStrip() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityAllOption activity = start();
        RecyclerView strip = activity.findViewById(R.id.videoRL);
        // The wait also covers the last strip item being bound with its progress hidden, so the
        // strip's state is final before the assertions.
        await(() -> allDownloaded() && strip.findViewHolderForAdapterPosition(4) != null
                && strip.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.videoProgress).getVisibility() == View.GONE);

        ArrayList<String> saved = new BackgroundManager(app).getVideoUrls();
        assertEquals(5, saved.size());
        // The saved URLs are absolute against the base, in the order the server listed them.
        assertEquals(base + "caller_videos/caller/themeImage/clip1.mp4", saved.get(0));
        for (int i = 0; i < 5; i++) {
            assertArrayEquals(clip(i + 1), video(i));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(5, strip.getAdapter().getItemCount());
        assertEquals(5, activity.videoItems.size());
        // Tapping position 4 passes that position to the preview as `pos`.
        strip.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(4, preview.getIntExtra("pos", -1));
    }

    @Test
    public void aFailedRequestShowsAToastAndHidesTheVideoArea() throws Exception {
        // The `missing/` base makes the list request fail, so the screen toasts, hides the video
        // area and saves no URLs.
        serveFrom(base + "missing/");
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityAllOption activity = start();
        View videoArea = activity.findViewById(R.id.llVideo);
        await(() -> videoArea.getVisibility() == View.GONE);

        assertEquals(View.GONE, videoArea.getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(new BackgroundManager(app).getVideoUrls().isEmpty());
    }

    @Test
    public void fewerThanFiveEntriesSaveAndDownloadNothing() throws Exception {
        // The `short/` base returns fewer than five entries.
        serveFrom(base + "short/");
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityAllOption activity = start();
        View progress = activity.findViewById(R.id.progress);
        await(() -> progress.getVisibility() == View.GONE);
        // A condition that never holds forces 20 more rounds, about 1 s of looper time and 0.5 s
        // of real time, so a late download would have had time to create the folder before its
        // absence is asserted.
        await(() -> false, 20);

        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(new BackgroundManager(app).getVideoUrls().isEmpty());
        assertFalse(videoDir.exists());
    }

    @Test
    public void theDownloadChainResumesAtTheFirstMissingFile() throws Exception {
        // Five URLs are saved beforehand and the first two files already exist with marker bytes.
        // The list request then fails under `missing/`, but the saved URLs still point at the
        // working base.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            urls.add(base + "caller_videos/caller/themeImage/clip" + i + ".mp4");
        }
        new BackgroundManager(app).saveVideoList(urls);
        videoDir.mkdirs();
        byte[] kept = "kept".getBytes();
        Files.write(new File(videoDir, "video0.mp4").toPath(), kept);
        Files.write(new File(videoDir, "video1.mp4").toPath(), kept);
        serveFrom(base + "missing/");
        shadowOf(app).grantPermissions(PERMISSIONS);
        start();
        await(this::allDownloaded);

        // The marker bytes survive, proving files 0 and 1 were not fetched again, while files 2 to
        // 4 hold the served clips.
        assertArrayEquals(kept, video(0));
        assertArrayEquals(kept, video(1));
        for (int i = 2; i < 5; i++) {
            assertArrayEquals(clip(i + 1), video(i));
        }
    }

    @Test
    public void theDisclaimerAllowsOnlyOnceBothSettingsAreGrantedThenAsksForTheDialerRole() {
        // Neither setting is granted here, so the disclaimer shows with its allow button disabled.
        ActivityAllOption activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View allow = dialog.findViewById(R.id.allow);
        assertFalse(allow.isEnabled());

        dialog.findViewById(R.id.textView1).performClick();
        IntentForResult access = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1000, access.requestCode);
        // The listener is written before the result is delivered, so the check made on return sees
        // notification access granted and sets the first tick.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(activity, "x.Listener").flattenToString());
        shadowOf(activity).receiveResult(access.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.permission_accept,
                shadowOf(((ImageView) dialog.findViewById(R.id.tick1)).getDrawable()).getCreatedFromResId());
        // One granted setting is not enough to enable allow.
        assertFalse(allow.isEnabled());

        dialog.findViewById(R.id.textView2).performClick();
        IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        // The overlay permission is granted before the result, so both conditions hold on return
        // and allow becomes enabled.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertTrue(allow.isEnabled());

        // Allow dismisses the dialog and asks for the dialer role under code 320; cancelling that
        // request finishes the activity.
        allow.performClick();
        assertFalse(dialog.isShowing());
        IntentForResult role = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(320, role.requestCode);
        shadowOf(activity).receiveResult(role.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        // Clearing the listener again brings the disclaimer back on the next start.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners", "");
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.allow));
    }

    @Test
    public void withTheDialerRoleTheAutoStartPromptShowsOnceAndStoresItsSkipBox() {
        // Both settings are granted up front, so no disclaimer shows and the start goes straight
        // to the role request.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, "x.Listener").flattenToString());
        // The brand set here decides which component the auto-start prompt launches.
        ShadowBuild.setBrand("vivo");
        ActivityAllOption activity = start();
        assertNull(ShadowDialog.getLatestDialog());
        IntentForResult role = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(320, role.requestCode);

        // The role is marked held before the result arrives, so the role check on return passes
        // and the prompt appears.
        shadowOf(activity.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        shadowOf(activity).receiveResult(role.intent, Activity.RESULT_OK, null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((CheckBox) prompt.findViewById(R.id.skip)).setChecked(true);
        prompt.findViewById(R.id.tvallow).performClick();
        // The checked skip box is stored as "checked" under `skipMessage`, and allow opens the
        // brand's permission screen.
        assertEquals("checked", new PreferenceStore(activity).getStringOrDefault("skipMessage", ""));
        assertEquals("com.vivo.permissionmanager", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        // A second role result raises no new dialog, so the same prompt object is still the latest
        // one.
        activity.onActivityResult(320, Activity.RESULT_OK, null);
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
