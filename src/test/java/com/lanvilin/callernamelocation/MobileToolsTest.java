/*
 * Checks the mobile-tool screens: the device-info and system-usage pagers, the tool hub's tiles,
 * and the one fragment host that shows the SIM, audio, call-log and bank tools. Before a screen is
 * built, platform values are planted on Robolectric shadows: build fields, memory, storage,
 * battery, telephony, audio, notification policy and a fake call-log provider. Each test then
 * compares what the screen prints with those values. The hub and the fragment host share the
 * static CallTypeHolder.callType: a hub tile writes it and the host reads it when created, so
 * host() always sets it before building.
 */
package com.lanvilin.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvilin.callernamelocation.activity.ActivityDeviceMain;
import com.lanvilin.callernamelocation.activity.ActivityInsideMobileTools;
import com.lanvilin.callernamelocation.activity.ActivityInsideNumberLocator;
import com.lanvilin.callernamelocation.activity.ActivitySystem;
import com.lanvilin.callernamelocation.activity.ActivityToFragment;
import com.lanvilin.callernamelocation.activity.NearByPlace;
import com.lanvilin.callernamelocation.activity.TrafficFinderWork.TrafficFinderClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AudioCallFragment;
import unnamed.CallTypeHolder;
import unnamed.CallerInfoFragment;
import unnamed.DeviceInfo1Fragment;
import unnamed.DeviceInfo2Fragment;
import unnamed.SimCallFragment;
import unnamed.SystemInfoOneFragment;
import unnamed.SystemInfoTwoFragment;

@RunWith(RobolectricTestRunner.class)
public class MobileToolsTest {

    /**
     * Reads the current text of the view with this id; a cast error means the id is not a
     * TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceInfoPagerAndButtonsShowTheBuildValues() {
        // Set before the activity is built, so the manufacturer line picks it up.
        ShadowBuild.setManufacturer("Acme");
        ActivityDeviceMain activity = Robolectric.buildActivity(ActivityDeviceMain.class).setup().get();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) activity.viewPager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof DeviceInfo1Fragment);
        assertTrue(adapter.getItem(1) instanceof DeviceInfo2Fragment);
        // Selecting tab 1 must move the pager to page 1, which shows the tabs and the pager are
        // linked.
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(text(activity, R.id.tvManufacturer).contains("Acme"));

        // The button swaps the fragment in framcontainer through a transaction that only commits
        // when the main looper is idled.
        activity.device2Button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framcontainer) instanceof DeviceInfo2Fragment);
        // Only the end of the line is checked: it must be the running SDK level, whatever label
        // comes before it.
        assertTrue(text(activity, R.id.tvSdk).endsWith(String.valueOf(Build.VERSION.SDK_INT)));
    }

    @Test
    public void systemUsagePagerButtonsAndValues() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB available; the texts are compared with Formatter output, so the
        // unit formatting follows the platform.
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 1L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // 100 blocks in all, 20 free and 10 available, each of Robolectric's default 4096 bytes;
        // the asserts below expect total storage from the 100 blocks and free storage from the 10
        // available blocks, not the 20 free ones.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        // A sticky battery broadcast lets the screen read level 57 of scale 100, which the screen
        // must show as 57%.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));

        ActivitySystem activity = Robolectric.buildActivity(ActivitySystem.class).setup().get();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) activity.viewPager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof SystemInfoOneFragment);
        assertTrue(adapter.getItem(1) instanceof SystemInfoTwoFragment);
        assertTrue(text(activity, R.id.tvTotalMemory).endsWith(Formatter.formatFileSize(context, 4L << 30)));
        assertTrue(text(activity, R.id.tvAvailableMemory).endsWith(Formatter.formatFileSize(context, 1L << 30)));

        // Clicking the second button must show page two and swap the two button colours; the
        // looper is idled so the swap commits.
        activity.system2Button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen button must carry the first colour and the other button the second; the same
        // check is repeated after switching back.
        assertEquals(0xFFFFC107, color(activity.system2Button));
        assertEquals(0xFF90CAF9, color(activity.system1Button));
        assertEquals("Battery level: 57%", text(activity, R.id.tvBattery));
        assertTrue(text(activity, R.id.tvTotalStorage).endsWith(Formatter.formatFileSize(context, 100 * 4096L)));
        assertTrue(text(activity, R.id.tvFreeStorage).endsWith(Formatter.formatFileSize(context, 10 * 4096L)));
        activity.system1Button.performClick();
        assertEquals(0xFFFFC107, color(activity.system1Button));
        assertEquals(0xFF90CAF9, color(activity.system2Button));
    }

    /**
     * Clicks a hub tile and returns the activity it started, or null if the tile only showed a
     * dialog.
     */
    private static Intent tap(ActivityInsideMobileTools hub, int id) {
        hub.findViewById(id).performClick();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void hubTilesOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // GPS is turned off first, so the traffic tile must show the enable-GPS dialog instead of
        // opening its screen.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityInsideMobileTools hub = Robolectric.buildActivity(ActivityInsideMobileTools.class).setup().get();
        int[] ids = {R.id.CallerInfomation, R.id.AuidoManager, R.id.SimCardInfo, R.id.BankInfo};
        String[] types = {"FragmentCallerinfo", "Audio", "Sim", "Bank"};
        // These four tiles all open ActivityToFragment and differ only in the call type they leave
        // in CallTypeHolder.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ActivityToFragment.class.getName(), tap(hub, ids[i]).getComponent().getClassName());
            assertEquals(types[i], CallTypeHolder.callType);
        }
        assertEquals(ActivityDeviceMain.class.getName(), tap(hub, R.id.DeviceInfo).getComponent().getClassName());
        assertEquals(ActivitySystem.class.getName(), tap(hub, R.id.SystemUsage).getComponent().getClassName());
        assertEquals(ActivityInsideNumberLocator.class.getName(), tap(hub, R.id.NumberLocatorMain).getComponent().getClassName());
        // The data tile hands off to the system roaming settings rather than to an app screen.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, tap(hub, R.id.DataUsage).getAction());

        assertNull(tap(hub, R.id.TrafficFinder));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button must send the user to the location source settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(hub).getNextStartedActivity().getAction());

        // With GPS on, both map tiles must open their screens directly.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals(NearByPlace.class.getName(), tap(hub, R.id.NearByPlace).getComponent().getClassName());
        assertEquals(TrafficFinderClass.class.getName(), tap(hub, R.id.TrafficFinder).getComponent().getClassName());
    }

    /** A call log with one incoming call, newest first as the app asks. */
    public static class FakeCallLog extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored, so whatever the app selects or sorts by, it gets this single
         * incoming call.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "number", "name", "type", "date"});
            cursor.addRow(new Object[]{1, "5550123", "Ann", CallLog.Calls.INCOMING_TYPE, 1000L});
            return cursor;
        }
        /**
         * The type and write methods do nothing; the tests only read from this provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The call type must be set before the build, because the host picks its fragment on creation;
     * idling the looper lets that fragment transaction commit so its views can be found.
     */
    private static ActivityToFragment host(String callType) {
        CallTypeHolder.callType = callType;
        ActivityToFragment activity = Robolectric.buildActivity(ActivityToFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * fl is the container the host puts its tool fragment in.
     */
    private static Fragment shown(ActivityToFragment activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl);
    }

    @Test
    public void fragmentHostShowsTheNamedToolWithPlatformValues() {
        Application app = RuntimeEnvironment.getApplication();
        // The operator name is planted before the host is built; the SIM tool must print it after
        // its label.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("Carrier X");
        ActivityToFragment activity = host("Sim");
        assertTrue(shown(activity) instanceof SimCallFragment);
        assertEquals("SIM operator: Carrier X", text(activity, R.id.tvSimOperator));

        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Alarm volume 3 with no flags; the alarm seek bar must start at that value.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        // With access not granted, building the audio tool must send the user to the notification
        // policy settings.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(false);
        activity = host("Audio");
        assertTrue(shown(activity) instanceof AudioCallFragment);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(3, ((SeekBar) activity.findViewById(R.id.sbAlarm)).getProgress());
        ((RadioButton) activity.findViewById(R.id.rbVibrate)).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audioManager.getRingerMode());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // With access granted, a freshly built host must start no settings screen.
        assertNull(shadowOf(host("audio")).getNextStartedActivity());

        activity = host("FragmentCallerinfo");
        // Before READ_CALL_LOG is granted, the caller tool shows its empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCallLogEmpty).getVisibility());
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // Registers FakeCallLog under the call-log authority, so the next host reads its single
        // row.
        Robolectric.setupContentProvider(FakeCallLog.class, CallLog.AUTHORITY);
        activity = host("FragmentCallerinfo");
        assertTrue(shown(activity) instanceof CallerInfoFragment);
        ListView calls = activity.findViewById(R.id.lvCallLog);
        assertEquals(1, calls.getAdapter().getCount());
        // The row view is built through the adapter, so the check covers the name being bound into
        // rowTitle.
        assertEquals("Ann", ((TextView) calls.getAdapter().getView(0, null, calls).findViewById(R.id.rowTitle)).getText().toString());

        activity = host("Bank");
        ListView banks = activity.findViewById(R.id.lvBanks);
        // The bank list has one row per entry in the bank_names array.
        assertEquals(app.getResources().getStringArray(R.array.bank_names).length, banks.getAdapter().getCount());
        // Clicking row 1 must dial entry 1 of bank_numbers, so the names and numbers arrays must
        // line up by index.
        banks.performItemClick(null, 1, 1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getResources().getStringArray(R.array.bank_numbers)[1], dial.getDataString());
    }

    /**
     * Reads the solid colour of a button whose background is a GradientDrawable; any other
     * background fails the cast.
     */
    private static int color(Button button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }
}
