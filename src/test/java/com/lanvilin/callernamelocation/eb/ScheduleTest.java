package com.lanvilin.callernamelocation.eb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.BlockedNumberContract;
import android.widget.CheckBox;

import com.lanvilin.callernamelocation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

import unnamed.BlacklistDatabase;
import unnamed.us;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private static final String KEY = "com.sampledev.android.eb.KEY_SCHEDULE_";
    private final Application app = RuntimeEnvironment.getApplication();
    private TableProvider system;

    @Before
    public void setUp() {
        us.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        system = TableProvider.register(BlockedNumberContract.AUTHORITY,
                "CREATE TABLE blocked (_id INTEGER PRIMARY KEY, original_number TEXT UNIQUE ON CONFLICT REPLACE, e164_number TEXT)");
        // Stored with blocking off, so only the schedule puts the numbers into the system list.
        app.getSharedPreferences("com.example.android.eb.BLACKLIST_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit().putBoolean("com.example.android.eb.KEY_BLACKLIST_ONOFF", false).commit();
        BlacklistDatabase db = new BlacklistDatabase(app);
        db.open();
        db.addNumber("111", "");
        db.close();
    }

    @After
    public void tearDown() {
        TableProvider.closeAll();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    @Test
    public void weekdayBoxesAndTimesAreStored() {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        CheckBox monday = activity.findViewById(R.id.schedule_switch_day2);
        assertTrue(monday.isChecked());
        monday.performClick();
        assertFalse(prefs().getBoolean(KEY + "DAY2", true));

        activity.fromTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(21, prefs().getInt(KEY + "FROM_HOUR", 0));
        assertEquals(30, prefs().getInt(KEY + "FROM_MINUTE", 0));
        assertEquals("09:30 PM", activity.fromTime.getText().toString().toUpperCase());
    }

    @Test
    public void unpaidScheduleSwitchGoesOffDisablesTheScheduleAndLaunchesThePurchase() {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        activity.scheduleSwitch.performClick();
        idle();
        assertFalse(activity.scheduleSwitch.isChecked());
        assertFalse(prefs().getBoolean(KEY + "ONOFF", true));
        assertFalse(activity.dayCkeckBox1.isEnabled());
        assertEquals(0, alarms());
        assertNotNull(us.lastFlow);
        assertEquals("easy_blocker_monthly_0_99", us.lastFlow.skuDetails.sku);
    }

    @Test
    public void recordedPurchaseEnablesTheScheduleAndSetsItsAlarms() {
        us.recordPurchase("easy_blocker_monthly_0_99");
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        activity.scheduleSwitch.performClick();
        idle();
        assertTrue(activity.scheduleSwitch.isChecked());
        assertTrue(prefs().getBoolean(KEY + "ONOFF", false));
        assertTrue(activity.dayCkeckBox1.isEnabled());
        assertEquals(2, alarms());
        assertNull(us.lastFlow);
    }

    @Test
    public void unpaidFromAlarmTurnsTheScheduleOff() {
        new unnamed.ScheduleAlarmManager(app).enableSchedule();
        new MyAlarmReceiverFromSchedule().onReceive(app, new Intent());
        idle();
        assertFalse(prefs().getBoolean(KEY + "ONOFF", true));
        assertEquals(0, alarms());
        assertEquals("", system.rows("blocked", "original_number"));
    }

    @Test
    public void paidFromAlarmBlocksOnEnabledDaysOnlyAndTheToAlarmUnblocks() {
        us.recordPurchase("easy_blocker_monthly_0_99");
        String today = KEY + "DAY" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        prefs().edit().putBoolean(today, false).commit();
        new MyAlarmReceiverFromSchedule().onReceive(app, new Intent());
        idle();
        assertEquals("", system.rows("blocked", "original_number"));

        prefs().edit().putBoolean(today, true).commit();
        new MyAlarmReceiverFromSchedule().onReceive(app, new Intent());
        idle();
        assertEquals("111", system.rows("blocked", "original_number"));
        assertTrue(prefs().getBoolean("com.sampledev.android.eb.KEY_FROM_TRIGGERED", false));

        new MyAlarmReceiverToSchedule().onReceive(app, new Intent());
        idle();
        assertEquals("", system.rows("blocked", "original_number"));
        assertFalse(prefs().getBoolean("com.sampledev.android.eb.KEY_FROM_TRIGGERED", true));
    }
}
