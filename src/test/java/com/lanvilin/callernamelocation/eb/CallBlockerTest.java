/*
 * Robolectric tests for the eb call blocker screens: the main blacklist with its switch, adding a
 * number by hand or from the call log, SMS or contacts, backup and restore, rating, feedback, the
 * schedule and its alarm receivers. BlacklistDatabase holds the app's own list of number and name
 * rows. A TableProvider registered under the blocked-number authority holds the system list, so
 * `stored()` and `blocked()` show both sides after each action. AsyncTasks run inline through
 * `overrideExecutor`, and their results posted to the main thread run on `idle()`.
 */
package com.lanvilin.callernamelocation.eb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvilin.callernamelocation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import unnamed.BlacklistDatabase;
import unnamed.ScheduleAlarmManager;
import unnamed.us;

@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {

    /**
     * These keys and preference file names must match exactly what the screens write, mixed
     * prefixes included.
     */
    private static final String KEY = "com.sampledev.android.eb.KEY_SCHEDULE_";
    private static final String KEY_ONOFF = "com.example.android.eb.KEY_BLACKLIST_ONOFF";
    private static final String PREFS = "com.example.android.eb.BLACKLIST_SHARED_PREFERENCES";
    private final Context app = RuntimeEnvironment.getApplication();
    private TableProvider system;
    private BlacklistDatabase db;

    @Before
    public void setUp() {
        // The background part of each AsyncTask now runs on the calling thread, but result
        // delivery is still posted to the main looper, hence the `idle()` calls after actions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        us.reset();
        // `UNIQUE ON CONFLICT REPLACE` keeps one system row per number, so blocking the same
        // number twice never duplicates it.
        system = TableProvider.register(BlockedNumberContract.AUTHORITY,
                "CREATE TABLE blocked (_id INTEGER PRIMARY KEY, original_number TEXT UNIQUE ON CONFLICT REPLACE)");
        db = new BlacklistDatabase(app);
        db.open();
    }

    @After
    public void tearDown() {
        db.close();
        TableProvider.closeAll();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An explicit intent yields a class name relative to the package, such as
        // `.eb.BlacklistAdd`; an implicit one yields its action.
        return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction();
    }

    private String stored() {
        Cursor cursor = db.getBlacklist();
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {
            // Rows come out as number:name in cursor order, joined by commas. Stored rows 111/Ann
            // and 222/empty give "111:Ann,222:".
            sb.append(sb.length() > 0 ? "," : "").append(cursor.getString(1)).append(':').append(cursor.getString(2));
        }
        cursor.close();
        return sb.toString();
    }

    private String blocked() {
        return system.rows("blocked", "original_number");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean blockingOn() {
        // An absent key reads as true, so blocking counts as on until it is written off.
        return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ONOFF, true);
    }

    private SharedPreferences schedule() {
        return app.getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", Context.MODE_PRIVATE);
    }

    private int alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size();
    }

    /** One number stored with blocking off, so only the schedule puts it into the system list. */
    private void scheduleOneNumber() {
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ONOFF, false).commit();
        db.addNumber("111", "");
    }

    @Test
    public void blacklistListsStoredNumbersAndTheSwitchCopiesThemIntoAndOutOfTheSystemList() {
        // With blocking off, the stored numbers start outside the system list. Switching on copies
        // them in as "111,222", and switching off removes them again.
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ONOFF, false).commit();
        db.addNumber("111", "Ann");
        db.addNumber("222", "");
        MainActivity activity = start(MainActivity.class);
        assertEquals(2, activity.blacklistList.getAdapter().getCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        assertEquals("", blocked());

        activity.blockSwitch.performClick();
        idle();
        assertEquals("111,222", blocked());
        assertTrue(blockingOn());
        activity.blockSwitch.performClick();
        idle();
        assertEquals("", blocked());
        assertFalse(blockingOn());

        // A system list that refuses leaves the stored state either way and says so.
        system.db.close();
        // For each starting state the click must leave the stored flag unchanged and toast an
        // error. Starting from false, the click would turn blocking on, yet the flag stays false.
        for (boolean on : new boolean[]{false, true}) {
            app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ONOFF, on).commit();
            activity.blockSwitch.performClick();
            idle();
            assertEquals(on, blockingOn());
            assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void mainScreenOffersTheDialerPromptFabMenuShortcutsAndOptions() {
        MainActivity activity = start(MainActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.app.role.action.REQUEST_ROLE", started(activity));
        assertEquals(3, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());

        // The fab opens the menu and shows the add layout; choosing add opens BlacklistAdd and
        // closes the menu again.
        activity.fabMenu.performClick();
        assertEquals(View.VISIBLE, activity.addNumberLayout.getVisibility());
        activity.fabAddNumber.performClick();
        assertEquals(".eb.BlacklistAdd", started(activity));
        assertFalse(activity.fabMenuOpen);
        shadowOf(activity).clickMenuItem(R.id.option_menu_rate_the_app);
        assertEquals(".eb.RateDialog", started(activity));
        shadowOf(activity).clickMenuItem(R.id.option_menu_schedule);
        assertEquals(".eb.ScheduleActivity", started(activity));
    }

    @Test
    public void deletingSelectedRowsUnblocksOnlyThemAndAnEmptyListShowsTheEmptyText() {
        db.addNumber("111", "");
        db.addNumber("222", "");
        MainActivity activity = start(MainActivity.class);
        idle();
        // Each pass deletes whichever row is first. The first pass leaves "111:", and the second
        // leaves nothing. Stripping the colon from the expected stored text gives the expected
        // system list.
        for (String left : new String[]{"111:", ""}) {
            // Newest first: row 0 is 222, then 111.
            activity.blacklistList.setItemChecked(0, true);
            // The action mode is read from the list's `mChoiceActionMode` field, the mode started
            // when the row was checked.
            activity.multiChoiceListener.onActionItemClicked(ReflectionHelpers.getField(activity.blacklistList,
                    "mChoiceActionMode"), new RoboMenuItem(R.id.action_mode_delete));
            assertEquals(left, stored());
            assertEquals(left.replace(":", ""), blocked());
            assertEquals(app.getString(R.string.unblocked), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.GONE, activity.blacklistList.getVisibility());
    }

    @Test
    public void addShakesOnEmptyStoresANewNumberAndRefusesAStoredOne() {
        BlacklistAdd activity = start(BlacklistAdd.class);
        EditText number = activity.findViewById(R.id.blacklistInputNumber);
        // An empty input only shakes the field, and nothing is stored.
        activity.findViewById(R.id.btnBlacklistInputInsert).performClick();
        assertNotNull(number.getAnimation());

        number.setText("333");
        activity.findViewById(R.id.btnBlacklistInputInsert).performClick();
        // The toast is the number, a space and the message. The result is OK, the row is stored
        // with an empty name, and the number enters the system list.
        assertEquals("333 " + app.getString(R.string.blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("333:", stored());
        assertEquals("333", blocked());

        // A second screen given the same number refuses it with `RESULT_CANCELED` and leaves a
        // single row.
        BlacklistAdd again = start(BlacklistAdd.class);
        ((EditText) again.findViewById(R.id.blacklistInputNumber)).setText("333");
        again.findViewById(R.id.btnBlacklistInputInsert).performClick();
        assertEquals("333 " + app.getString(R.string.is_already_blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertEquals("333:", stored());
    }

    @Test
    public void callLogListsCallsNotYetBlockedAndAddsTheSelected() {
        // Three calls are logged and 111 is already stored, so the list offers only 222 and 333.
        TableProvider.register(CallLog.AUTHORITY, "CREATE TABLE calls (number, name, type, date)",
                "INSERT INTO calls VALUES ('111', 'Spam', 1, 3), ('222', 'Bob', 2, 2), ('333', 'Cy', 3, 1)");
        db.addNumber("111", "Spam");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        BlacklistCallsLog activity = start(BlacklistCallsLog.class);
        assertEquals(2, activity.listView.getAdapter().getCount());

        // Position 1 is 333, the older of the two remaining calls. The stored order then shows it
        // before 111, newest first.
        shadowOf(activity.listView).performItemClick(1);
        assertEquals(app.getString(R.string.selected) + ": 1", activity.selectedText.getText().toString());
        activity.fab.performClick();
        assertEquals("333:Cy,111:Spam", stored());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void smsLogListsOneRowPerSenderNotYetBlockedAndAddsItWithTheContactName() {
        // Sender 444 has two messages but appears once, and 111 is already stored, so two senders
        // remain: 444 and 555.
        TableProvider.register("sms", "CREATE TABLE inbox (address, date, body, type)",
                "INSERT INTO inbox VALUES ('444', 5, 'a', 1), ('444', 6, 'b', 1), ('555', 3, 'c', 1), ('111', 4, 'd', 1)");
        TableProvider.register(ContactsContract.AUTHORITY, "CREATE TABLE phone_lookup (number, display_name)",
                "INSERT INTO phone_lookup VALUES ('444', 'Ann')");
        db.addNumber("111", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        BlacklistSmsLog activity = start(BlacklistSmsLog.class);
        assertEquals(2, activity.listView.getAdapter().getCount());

        // Position 0 is 444, whose latest message is the newest. Its name comes from the contact
        // lookup row.
        shadowOf(activity.listView).performItemClick(0);
        activity.fab.performClick();
        assertEquals("444:Ann,111:", stored());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPickedContactIsStoredWithItsNameOnceOnly() {
        // The number and name are padded with spaces to show that both are trimmed: ' 666 ' is
        // stored as 666 and 'Carl ' as Carl.
        TableProvider.register(ContactsContract.AUTHORITY, "CREATE TABLE data (_id INTEGER, data1, display_name)",
                "INSERT INTO data VALUES (7, ' 666 ', 'Carl ')");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = start(MainActivity.class);
        // The returned URI ends in 7, matching the row's `_id`, so the screen can read that row.
        Intent data = new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendPath("7").build());
        // The same pick is made twice: the first stores the contact, and the second is refused as
        // already blocked, leaving one row.
        for (int toast : new int[]{R.string.blocked, R.string.is_already_blocked}) {
            activity.fabContacts.performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
            assertEquals("Carl " + app.getString(toast), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("666:Carl", stored());
    }

    @Test
    public void backupThenRestoreRoundTripsAndAMissingBackupSaysSo() {
        // External storage is marked mounted so that backup and restore reach their file checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = start(MainActivity.class);
        // Restore asks for read permission under code 5; with no backup yet, its dialog reports
        // that none exists.
        pickAsking(activity, R.id.option_menu_restore, Manifest.permission.READ_EXTERNAL_STORAGE, 5);
        assertEquals(app.getString(R.string.the_backup_does_not_exist),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        db.addNumber("111", "Ann");
        db.addNumber("222", "");
        // Backup asks for write permission under code 4, and once granted it shows the `Backup
        // Done` fragment.
        pickAsking(activity, R.id.option_menu_backup, Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Backup Done"));
        // The two rows just added got ids 1 and 2 in this test's fresh database; deleting them
        // empties the list before restoring.
        db.deleteNumber(1, "111");
        db.deleteNumber(2, "222");

        shadowOf(activity).clickMenuItem(R.id.option_menu_restore);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.restored), ShadowToast.getTextOfLatestToast());
        assertEquals("111:Ann,222:", stored());
        assertEquals(2, activity.blacklistList.getAdapter().getCount());
    }

    // Picks the menu item, which asks for the permission under the code; grants it and picks the item again.
    private void pickAsking(MainActivity activity, int item, String permission, int code) {
        // The first pick only asks for the permission, because it is not yet granted.
        shadowOf(activity).clickMenuItem(item);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, asked.requestCode);
        assertArrayEquals(new String[]{permission}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(activity).clickMenuItem(item);
    }

    @Test
    public void ratingUnderFourOpensFeedbackAndFourOrMoreTheStoreListing() {
        // Setting the rating fires the listener at once: 3 opens feedback, while 4 starts a
        // `market` view intent.
        RateDialog low = start(RateDialog.class);
        ((RatingBar) low.findViewById(R.id.ratingBar)).setRating(3);
        assertEquals(".eb.FeedbackDialog", started(low));
        RateDialog high = start(RateDialog.class);
        ((RatingBar) high.findViewById(R.id.ratingBar)).setRating(4);
        Intent store = shadowOf(high).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void feedbackRefusesEmptyTextAndElseOpensAMail() {
        // A mail activity with a `mailto` SENDTO filter is registered, so the submit intent
        // resolves to something in the test package manager.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        FeedbackDialog activity = start(FeedbackDialog.class);
        EditText text = activity.findViewById(R.id.editTextFeedback);
        // Empty feedback only shakes the field and starts nothing.
        activity.findViewById(R.id.btnFeedbackSubmit).performClick();
        assertNotNull(text.getAnimation());
        assertNull(shadowOf(activity).getNextStartedActivity());

        text.setText("More colours");
        activity.findViewById(R.id.btnFeedbackSubmit).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("More colours", sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void weekdayBoxesAndTimesAreStored() {
        ScheduleActivity activity = start(ScheduleActivity.class);
        CheckBox monday = activity.findViewById(R.id.schedule_switch_day2);
        monday.performClick();
        // The default of true in the read means only a stored false can pass. DAY2 follows
        // `Calendar.DAY_OF_WEEK`, where Sunday is 1.
        assertFalse(schedule().getBoolean(KEY + "DAY2", true));

        activity.fromTime.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Choosing 21:30 and confirming stores the hour and the minute separately; the defaults of
        // 0 prove both were written.
        picker.updateTime(21, 30);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(21, schedule().getInt(KEY + "FROM_HOUR", 0));
        assertEquals(30, schedule().getInt(KEY + "FROM_MINUTE", 0));
    }

    @Test
    public void unpaidScheduleSwitchGoesOffDisablesTheScheduleAndLaunchesThePurchase() {
        ScheduleActivity activity = start(ScheduleActivity.class);
        // Without a recorded purchase, the switch flips back off, the schedule stays disabled with
        // its day boxes greyed out, no alarm is set, and the purchase asked for is the monthly
        // sku.
        activity.scheduleSwitch.performClick();
        idle();
        assertFalse(activity.scheduleSwitch.isChecked());
        assertFalse(schedule().getBoolean(KEY + "ONOFF", true));
        assertFalse(activity.dayCheckBox1.isEnabled());
        assertEquals(0, alarms());
        assertEquals("easy_blocker_monthly_0_99", us.lastFlow.skuDetails.sku);
    }

    @Test
    public void recordedPurchaseEnablesTheScheduleAndSetsItsAlarms() {
        // With the monthly sku recorded before the screen opens, the same click turns the schedule
        // on and sets two alarms, one for the from time and one for the to time.
        us.recordPurchase("easy_blocker_monthly_0_99");
        ScheduleActivity activity = start(ScheduleActivity.class);
        activity.scheduleSwitch.performClick();
        idle();
        assertTrue(schedule().getBoolean(KEY + "ONOFF", false));
        assertTrue(activity.dayCheckBox1.isEnabled());
        assertEquals(2, alarms());
    }

    @Test
    public void unpaidFromAlarmTurnsTheScheduleOff() {
        scheduleOneNumber();
        // The schedule is enabled directly, but the from-alarm, finding no purchase, turns it back
        // off, cancels its alarms and blocks nothing.
        new ScheduleAlarmManager(app).enableSchedule();
        new MyAlarmReceiverFromSchedule().onReceive(app, new Intent());
        idle();
        assertFalse(schedule().getBoolean(KEY + "ONOFF", true));
        assertEquals(0, alarms());
        assertEquals("", blocked());
    }

    @Test
    public void paidFromAlarmBlocksOnEnabledDaysOnlyAndTheToAlarmUnblocks() {
        scheduleOneNumber();
        us.recordPurchase("easy_blocker_monthly_0_99");
        // The key for today is built the same way as the weekday boxes, so disabling it makes the
        // from-alarm skip today.
        String today = KEY + "DAY" + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        schedule().edit().putBoolean(today, false).commit();
        new MyAlarmReceiverFromSchedule().onReceive(app, new Intent());
        idle();
        assertEquals("", blocked());

        schedule().edit().putBoolean(today, true).commit();
        // With today enabled, the from-alarm copies 111 into the system list and sets the
        // from-triggered flag. The to-alarm then removes it and clears the flag.
        new MyAlarmReceiverFromSchedule().onReceive(app, new Intent());
        idle();
        assertEquals("111", blocked());
        assertTrue(schedule().getBoolean("com.sampledev.android.eb.KEY_FROM_TRIGGERED", false));

        new MyAlarmReceiverToSchedule().onReceive(app, new Intent());
        idle();
        assertEquals("", blocked());
        assertFalse(schedule().getBoolean("com.sampledev.android.eb.KEY_FROM_TRIGGERED", true));
    }
}
