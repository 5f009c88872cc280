package com.lanvilin.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvilin.callernamelocation.activity.ActivityDeviceMain;
import com.lanvilin.callernamelocation.activity.ActivitySystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.DeviceInfo1Fragment;
import unnamed.DeviceInfo2Fragment;
import unnamed.SystemInfoOneFragment;
import unnamed.SystemInfoTwoFragment;

@RunWith(RobolectricTestRunner.class)
public class MobileToolsTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deviceInfoPagerAndButtonsShowTheBuildValues() {
        ShadowBuild.setManufacturer("Acme");
        ActivityDeviceMain activity = Robolectric.buildActivity(ActivityDeviceMain.class).setup().get();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) activity.viewPager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof DeviceInfo1Fragment);
        assertTrue(adapter.getItem(1) instanceof DeviceInfo2Fragment);
        activity.tabLayout.getTabAt(1).select();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(text(activity, R.id.tvManufacturer).contains("Acme"));

        activity.device2Button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framcontainer) instanceof DeviceInfo2Fragment);
        assertTrue(text(activity, R.id.tvSdk).endsWith(String.valueOf(Build.VERSION.SDK_INT)));
    }

    @Test
    public void systemUsagePagerButtonsAndValues() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 1L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));

        ActivitySystem activity = Robolectric.buildActivity(ActivitySystem.class).setup().get();
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) activity.viewPager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof SystemInfoOneFragment);
        assertTrue(adapter.getItem(1) instanceof SystemInfoTwoFragment);
        assertTrue(text(activity, R.id.tvTotalMemory).endsWith(Formatter.formatFileSize(context, 4L << 30)));
        assertTrue(text(activity, R.id.tvAvailableMemory).endsWith(Formatter.formatFileSize(context, 1L << 30)));

        activity.system2Button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFFFC107, color(activity.system2Button));
        assertEquals(0xFF90CAF9, color(activity.system1Button));
        assertEquals("Battery level: 57%", text(activity, R.id.tvBattery));
        assertTrue(text(activity, R.id.tvTotalStorage).endsWith(Formatter.formatFileSize(context, 100 * 4096L)));
        assertTrue(text(activity, R.id.tvFreeStorage).endsWith(Formatter.formatFileSize(context, 10 * 4096L)));
        activity.system1Button.performClick();
        assertEquals(0xFFFFC107, color(activity.system1Button));
        assertEquals(0xFF90CAF9, color(activity.system2Button));
    }

    private static int color(Button button) {
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }
}
