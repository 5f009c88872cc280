package com.lanvilin.callernamelocation.eb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.lanvilin.callernamelocation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BlacklistDatabase;

@RunWith(RobolectricTestRunner.class)
public class CallBlockerTest {

    private static final String KEY_ONOFF = "com.example.android.eb.KEY_BLACKLIST_ONOFF";
    private final Application app = RuntimeEnvironment.getApplication();
    private TableProvider system;
    private BlacklistDatabase db;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        system = TableProvider.register(BlockedNumberContract.AUTHORITY,
                "CREATE TABLE blocked (_id INTEGER PRIMARY KEY, original_number TEXT UNIQUE ON CONFLICT REPLACE, e164_number TEXT)");
        db = new BlacklistDatabase(app);
        db.open();
        MainActivity.selectedPositions.clear();
        BlacklistCallsLog.selectedPositions.clear();
        BlacklistSmsLog.selectedPositions.clear();
    }

    @After
    public void tearDown() {
        db.close();
        TableProvider.closeAll();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("com.example.android.eb.BLACKLIST_SHARED_PREFERENCES", Context.MODE_PRIVATE);
    }

    private String stored() {
        Cursor c = db.getBlacklist();
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            sb.append(sb.length() > 0 ? "," : "").append(c.getString(1)).append(':').append(c.getString(2));
        }
        c.close();
        return sb.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void blacklistListsStoredNumbersAndTheSwitchCopiesThemIntoAndOutOfTheSystemList() {
        prefs().edit().putBoolean(KEY_ONOFF, false).commit();
        db.addNumber("111", "Ann");
        db.addNumber("222", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, activity.blacklistList.getAdapter().getCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
        assertEquals("", system.rows("blocked", "original_number"));

        activity.blockSwitch.performClick();
        idle();
        assertEquals("111,222", system.rows("blocked", "original_number"));
        assertTrue(prefs().getBoolean(KEY_ONOFF, false));
        assertEquals(text(R.string.blocking_is_on), ShadowToast.getTextOfLatestToast());

        activity.blockSwitch.performClick();
        idle();
        assertEquals("", system.rows("blocked", "original_number"));
        assertFalse(prefs().getBoolean(KEY_ONOFF, true));
    }

    @Test
    public void mainScreenOffersTheDialerPromptFabMenuShortcutsAndOptions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(3, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());

        activity.fabMenu.performClick();
        assertEquals(View.VISIBLE, activity.addNumberLayout.getVisibility());
        activity.fabAddNumber.performClick();
        assertEquals(BlacklistAdd.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.fabMenuOpen);

        shadowOf(activity).clickMenuItem(R.id.option_menu_rate_the_app);
        assertEquals(RateDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingSelectedRowsUnblocksOnlyThemAndAnEmptyListShowsTheEmptyText() {
        db.addNumber("111", "");
        db.addNumber("222", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Newest first: row 0 is 222.
        activity.blacklistList.setItemChecked(0, true);
        ActionMode mode = ReflectionHelpers.getField(activity.blacklistList, "mChoiceActionMode");
        activity.multiChoiceListener.onActionItemClicked(mode, new RoboMenuItem(R.id.action_mode_delete));
        assertEquals("111:", stored());
        assertEquals("111", system.rows("blocked", "original_number"));
        assertEquals(text(R.string.unblocked), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.blacklistList.getAdapter().getCount());

        activity.blacklistList.setItemChecked(0, true);
        mode = ReflectionHelpers.getField(activity.blacklistList, "mChoiceActionMode");
        activity.multiChoiceListener.onActionItemClicked(mode, new RoboMenuItem(R.id.action_mode_delete));
        assertEquals("", stored());
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.GONE, activity.blacklistList.getVisibility());
    }

    @Test
    public void addShakesOnEmptyStoresANewNumberAndRefusesAStoredOne() {
        BlacklistAdd activity = Robolectric.buildActivity(BlacklistAdd.class).setup().get();
        AppCompatEditText number = activity.findViewById(R.id.blacklistInputNumber);
        View insert = activity.findViewById(R.id.btnBlacklistInputInsert);
        insert.performClick();
        assertNotNull(number.getAnimation());
        assertFalse(activity.isFinishing());

        number.setText("333");
        insert.performClick();
        assertEquals("333 " + text(R.string.blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("333:", stored());
        assertEquals("333", system.rows("blocked", "original_number"));

        BlacklistAdd again = Robolectric.buildActivity(BlacklistAdd.class).setup().get();
        ((AppCompatEditText) again.findViewById(R.id.blacklistInputNumber)).setText("333");
        again.findViewById(R.id.btnBlacklistInputInsert).performClick();
        assertEquals("333 " + text(R.string.is_already_blocked), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
        assertEquals("333:", stored());
    }

    @Test
    public void callLogListsCallsNotYetBlockedAndAddsTheSelected() {
        TableProvider.register(CallLog.AUTHORITY,
                "CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER)",
                "INSERT INTO calls (number, name, type, date) VALUES ('111', 'Spam', 1, 3), ('222', 'Bob', 2, 2), ('333', 'Cy', 3, 1)");
        db.addNumber("111", "Spam");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        BlacklistCallsLog activity = Robolectric.buildActivity(BlacklistCallsLog.class).setup().get();
        assertEquals(2, activity.listView.getAdapter().getCount());

        shadowOf(activity.listView).performItemClick(1);
        assertEquals(text(R.string.selected) + ": 1", activity.selectedText.getText().toString());
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
        activity.fab.performClick();
        assertEquals("333:Cy,111:Spam", stored());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void smsLogListsOneRowPerSenderNotYetBlockedAndAddsItWithTheContactName() {
        TableProvider.register("sms",
                "CREATE TABLE inbox (_id INTEGER PRIMARY KEY, address TEXT, date INTEGER, body TEXT, type INTEGER)",
                "INSERT INTO inbox (address, date, body, type) VALUES ('444', 5, 'a', 1), ('444', 6, 'b', 1), ('555', 3, 'c', 1), ('111', 4, 'd', 1)");
        TableProvider.register(ContactsContract.AUTHORITY, "CREATE TABLE phone_lookup (number TEXT, display_name TEXT)",
                "INSERT INTO phone_lookup VALUES ('444', 'Ann')");
        db.addNumber("111", "");
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        BlacklistSmsLog activity = Robolectric.buildActivity(BlacklistSmsLog.class).setup().get();
        assertEquals(2, activity.listView.getAdapter().getCount());

        shadowOf(activity.listView).performItemClick(0);
        activity.fab.performClick();
        assertEquals("444:Ann,111:", stored());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void logsShowTheEmptyTextWhenEveryNumberIsBlockedAndEverySenderWhenNoneIs() {
        TableProvider.register(CallLog.AUTHORITY,
                "CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, type INTEGER, date INTEGER)",
                "INSERT INTO calls (number, name, type, date) VALUES ('111', NULL, 1, 1), ('222', NULL, 1, 2)");
        TableProvider.register("sms",
                "CREATE TABLE inbox (_id INTEGER PRIMARY KEY, address TEXT, date INTEGER, body TEXT, type INTEGER)",
                "INSERT INTO inbox (address, date, body, type) VALUES ('444', 5, 'a', 1), ('444', 6, 'b', 1), ('555', 3, 'c', 1)");
        db.addNumber("111", "");
        db.addNumber("222", "");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS);
        BlacklistCallsLog calls = Robolectric.buildActivity(BlacklistCallsLog.class).setup().get();
        assertEquals(View.GONE, calls.listView.getVisibility());
        assertEquals(View.VISIBLE, calls.emptyText.getVisibility());

        BlacklistSmsLog sms = Robolectric.buildActivity(BlacklistSmsLog.class).setup().get();
        assertEquals(2, sms.listView.getAdapter().getCount());
    }

    @Test
    public void aPickedContactIsStoredWithItsNameOnceOnly() {
        TableProvider.register(ContactsContract.AUTHORITY, "CREATE TABLE data (_id INTEGER PRIMARY KEY, data1 TEXT, display_name TEXT)",
                "INSERT INTO data VALUES (7, ' 666 ', 'Carl ')");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent data = new Intent().setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendPath("7").build());
        for (String toast : new String[]{"Carl " + text(R.string.blocked), "Carl " + text(R.string.is_already_blocked)}) {
            activity.fabContacts.performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        assertEquals("666:Carl", stored());
        assertEquals(1, activity.blacklistList.getAdapter().getCount());
    }

    @Test
    public void backupThenRestoreRoundTripsAndAMissingBackupSaysSo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, granted);
        Dialog notFound = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.the_backup_does_not_exist),
                ((TextView) notFound.findViewById(android.R.id.message)).getText().toString());

        db.addNumber("111", "Ann");
        db.addNumber("222", "");
        activity.onRequestPermissionsResult(4, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, granted);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Backup Done"));
        db.deleteNumber(1, "111");
        db.deleteNumber(2, "222");

        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, granted);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(text(R.string.restored), ShadowToast.getTextOfLatestToast());
        assertEquals("111:Ann,222:", stored());
        assertEquals(2, activity.blacklistList.getAdapter().getCount());
    }

    @Test
    public void ratingUnderFourOpensFeedbackAndFourOrMoreTheStoreListing() {
        RateDialog low = Robolectric.buildActivity(RateDialog.class).setup().get();
        ((AppCompatRatingBar) low.findViewById(R.id.ratingBar)).setRating(3);
        assertEquals(FeedbackDialog.class.getName(), shadowOf(low).getNextStartedActivity().getComponent().getClassName());

        RateDialog high = Robolectric.buildActivity(RateDialog.class).setup().get();
        ((AppCompatRatingBar) high.findViewById(R.id.ratingBar)).setRating(4);
        Intent store = shadowOf(high).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void feedbackRefusesEmptyTextAndElseOpensAMail() {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        FeedbackDialog activity = Robolectric.buildActivity(FeedbackDialog.class).setup().get();
        AppCompatEditText text = activity.findViewById(R.id.editTextFeedback);
        View submit = activity.findViewById(R.id.btnFeedbackSubmit);
        submit.performClick();
        assertNotNull(text.getAnimation());
        assertNull(shadowOf(activity).getNextStartedActivity());

        text.setText("More colours");
        submit.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("More colours", sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertTrue(activity.isFinishing());
    }
}
