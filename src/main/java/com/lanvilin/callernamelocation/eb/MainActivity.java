/*
 * Shows the stored blacklist and lets the user add numbers from the call log, SMS log, contacts or
 * manual entry, unblock several rows at once, switch blocking on or off, and back up or restore
 * the list. onCreate wires the views, opens the BlacklistDatabase, applies the stored on/off
 * preference and fills the list through loadBlacklist. Child screens and permission prompts are
 * started with request codes, and the matching callbacks reload the list or continue the action
 * once permission is granted. The static appContext, prefs and snackbar are set in onCreate and
 * are read by the two static AsyncTask classes, which open their own database and write the on/off
 * preference only when their copy succeeds.
 */
package com.lanvilin.callernamelocation.eb;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.lanvilin.callernamelocation.AdsCode.AllAdsKeyPlace;
import com.lanvilin.callernamelocation.AdsCode.CommonAds;
import com.lanvilin.callernamelocation.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BackupHelper;
import unnamed.BaseActivity;
import unnamed.BlacklistAdapter;
import unnamed.BlacklistDatabase;
import unnamed.ContactNameLookup;

public class MainActivity extends BaseActivity {

    /**
     * Static so the static task classes below can reach a context without holding a reference to
     * the activity; set in onCreate.
     */
    public static Context appContext;
    /**
     * Assigned in onCreate, so getPrefs returns null if it is called before the activity has been
     * created.
     */
    public static SharedPreferences prefs;
    /**
     * Index of the first visible row and its pixel offset from the list's top padding, saved
     * before a delete and applied again when the action mode ends.
     */
    public static int scrollPosition, scrollOffset;
    /**
     * Checked list positions stored as strings, so remove(Object) below removes by value rather
     * than by index; cleared when the action mode is destroyed.
     */
    public static List<String> selectedPositions = new ArrayList<>();
    /**
     * Indefinite "please wait" bar built in onCreate and shown and dismissed by the blocking
     * tasks, which therefore must not run before onCreate has built it.
     */
    public static Snackbar snackbar = null;
    public LinearLayout callLogLayout, addNumberLayout, contactsLayout, smsLayout;
    public FloatingActionButton fabCallLog, fabAddNumber, fabContacts, fabSms, fabMenu;
    public View fabBackground;
    /**
     * Read by the FAB click handler, the back button and the close animation's end listener to
     * decide what to do.
     */
    public boolean fabMenuOpen = false;
    public ListView blacklistList;
    public TextView emptyText;
    public SwitchCompat blockSwitch;
    public Context hostContext;
    /**
     * Opened in onCreate and closed in onDestroy; the action mode, restore, contact pick and
     * switch setup all use this one instance.
     */
    public BlacklistDatabase blacklistDatabase;
    public BackupHelper backupHelper;
    public BlacklistAdapter blacklistAdapter;
    /**
     * Owned by the activity: loadBlacklist closes the previous cursor before replacing it, and the
     * action mode maps list positions to rows through it.
     */
    public Cursor blacklistCursor;

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Fades a view from transparent to opaque over 500 ms after a 500 ms delay, so the effect
     * finishes one second after start; fill-after keeps the view opaque afterwards.
     */
    public static Animation createFadeAnimation() {
        Animation fadeAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeAnim.setDuration(500);
        fadeAnim.setStartOffset(500);
        fadeAnim.setFillAfter(true);
        return fadeAnim;
    }

    /**
     * Drives the long-press selection mode of the list: it tracks checked rows, swaps the FAB and
     * switch out of view while selecting, and deletes the checked rows from the database.
     */
    public AbsListView.MultiChoiceModeListener multiChoiceListener = new AbsListView.MultiChoiceModeListener() {

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position,
                                              long id, boolean checked) {
            // Toggles membership, so checking rows 2 and 5 gives ["2", "5"], and unchecking row 2
            // leaves ["5"] with the title showing 1 followed by the selected label.
            if (selectedPositions.contains(String.valueOf(position))) {
                selectedPositions.remove(String.valueOf(position));
            } else {
                selectedPositions.add(String.valueOf(position));
            }
            // Redraws the visible rows after every toggle, so the list reflects the new selection.
            blacklistAdapter.notifyDataSetChanged();
            mode.setTitle(String.valueOf(selectedPositions.size()) + " " + getString(R.string.selected));
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            // Returning true starts the mode; the FAB and switch are hidden so blocking cannot be
            // toggled or numbers added while rows are selected.
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.action_mode_blacklist, menu);
            getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

            fabMenu.hide();
            blockSwitch.setVisibility(View.GONE);

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed.
            return false;
        }

        @SuppressLint("WrongConstant")
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_mode_delete:
                    // Scroll state is saved before the list is rebuilt so onDestroyActionMode can
                    // put the user back at the same row.
                    saveScrollPosition();
                    boolean success = false;
                    // Each stored position is moved to on the current cursor and its row is
                    // deleted by _id and PhoneNumber; success keeps the result of the last
                    // deleteNumber call, which picks the toast below.
                    for (String selectedPosition : selectedPositions) {
                        int position = Integer.parseInt(selectedPosition);
                        blacklistCursor.moveToPosition(position);
                        success = blacklistDatabase.deleteNumber(blacklistCursor.getInt(blacklistCursor.getColumnIndexOrThrow("_id")), blacklistCursor.getString(blacklistCursor.getColumnIndexOrThrow("PhoneNumber")));
                    }
                    // The positions refer to this cursor's rows, so it is read completely before
                    // being closed and replaced by loadBlacklist.
                    blacklistCursor.close();
                    if (success)
                        Toast.makeText(hostContext, getString(R.string.unblocked), Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(hostContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    loadBlacklist();
                    // Ending the mode runs onDestroyActionMode, which clears the selection and
                    // restores the scroll position.
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared here so the next selection mode starts empty, then the scroll state saved by
            // the delete is applied to the rebuilt list.
            selectedPositions.clear();
            restoreScrollPosition();
            getWindow().setStatusBarColor(getColor(R.color.colorPrimaryDark));

            // Restores the controls hidden in onCreateActionMode.
            fabMenu.show();
            blockSwitch.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The activity and the banner container are passed to the ad helpers before any other
        // setup.
        AllAdsKeyPlace.LoadInterstitialAds(this);
        RelativeLayout main_ads_container = (RelativeLayout) findViewById(R.id.ban);
        CommonAds.BannerAds(this, main_ads_container);

        hostContext = this;
        appContext = getApplicationContext();
        // On API 21 and above the default phone app prompt is shown on every creation of this
        // activity, including recreation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showDefaultDialerPrompt();
        }

        /* Getting reference of SharedPreferences */
        prefs = getSharedPreferences("com.example.android.eb.BLACKLIST_SHARED_PREFERENCES", MODE_PRIVATE);

        /* Getting reference of blockSwitch */
        blockSwitch = (SwitchCompat) findViewById(R.id.switchBlacklist);

        // The listener is attached before the stored state is applied below, so setChecked there
        // starts one of the tasks whenever it changes the switch from its layout state.
        blockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The argument to execute is ignored by both tasks; each change of the switch
                // starts a new task.
                if (isChecked)
                    new EnableBlockingTask().execute(0);
                else
                    new DisableBlockingTask().execute(0);
            }
        });

        // Built once with an indefinite length, so it stays on screen until a task's onPostExecute
        // dismisses it.
        snackbar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.please_wait), Snackbar.LENGTH_INDEFINITE);

        View view = snackbar.getView();
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.YELLOW);
        // A spinner is inserted at index 0 of the parent of the snackbar text so it appears before
        // the message; padding is given in dp and converted to pixels.
        ProgressBar progressBar = new ProgressBar(hostContext);
        ContactNameLookup contactNameLookup = new ContactNameLookup();
        progressBar.setPadding(contactNameLookup.dpToPx(hostContext, 4), contactNameLookup.dpToPx(hostContext, 8),
                contactNameLookup.dpToPx(hostContext, 4), contactNameLookup.dpToPx(hostContext, 4));
        ViewGroup group = (ViewGroup) snackbar.getView().findViewById(R.id.snackbar_text).getParent();
        group.addView(progressBar, 0);

        // Each layout holds one FAB with its label; only the add-number and contacts rows are
        // moved by showFabMenu and closeFabMenu.
        callLogLayout = (LinearLayout) findViewById(R.id.fabLayout1);
        addNumberLayout = (LinearLayout) findViewById(R.id.fabLayout2);
        contactsLayout = (LinearLayout) findViewById(R.id.fabLayout3);
        smsLayout = (LinearLayout) findViewById(R.id.fabLayout4);

        fabMenu = (FloatingActionButton) findViewById(R.id.fab);
        fabCallLog = (FloatingActionButton) findViewById(R.id.fab1);
        fabAddNumber = (FloatingActionButton) findViewById(R.id.fab2);
        fabContacts = (FloatingActionButton) findViewById(R.id.fab3);
        fabSms = (FloatingActionButton) findViewById(R.id.fab4);
        fabBackground = findViewById(R.id.fabBGLayout);

        // The main FAB fades in on creation using the half-second delayed animation.
        fabMenu.startAnimation(createFadeAnimation());
        // One button both opens and closes the menu, chosen by fabMenuOpen.
        fabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fabMenuOpen) {
                    showFabMenu();
                } else {
                    closeFabMenu();
                }
            }
        });

        // The dim background covers the screen while the menu is open, so a tap outside closes it.
        fabBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFabMenu();
            }
        });

        // Each action is reachable from both the row and its FAB, and both call the same method,
        // which also closes the menu.
        callLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCallLogAccess();
            }
        });
        fabCallLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCallLogAccess();
            }
        });

        addNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddBlacklist();
            }
        });
        fabAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddBlacklist();
            }
        });

        contactsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactsAccess();
            }
        });
        fabContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactsAccess();
            }
        });

        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsAccess();
            }
        });
        fabSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsAccess();
            }
        });

        /* Creating a new instance of BlacklistDatabase */
        blacklistDatabase = new BlacklistDatabase(this);
        // The database must be open before applyBlockedNumbers, updateBlockedNumbers and
        // loadBlacklist run below.
        blacklistDatabase.open();

        /* Creating a new instance of BackupHelper */
        backupHelper = new BackupHelper(this);

        /* Getting reference to UI components */
        blacklistList = (ListView) findViewById(R.id.blacklistListView);
        emptyText = (TextView) findViewById(R.id.blacklistEmptyText);

        // Multiple modal choice starts the selection action mode on a long press; a plain tap only
        // shows the hint toast below.
        blacklistList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        blacklistList.setMultiChoiceModeListener(multiChoiceListener);
        blacklistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(hostContext, R.string.to_unblock_press_long, Toast.LENGTH_LONG).show();
            }
        });
        // These are static and survive the activity, so they are reset to the top of the list on
        // each creation.
        scrollPosition = 0;
        scrollOffset = 0;

        /* Getting information from the SharedPreferences about status of blockSwitch and setting it up */
        boolean states = prefs.getBoolean("com.example.android.eb.KEY_BLACKLIST_ONOFF", true);

        // Blocking counts as on when the preference has never been stored; when on,
        // applyBlockedNumbers runs before updateBlockedNumbers, and when off only
        // updateBlockedNumbers runs.
        if (states) {
            blockSwitch.setChecked(true);
            blacklistDatabase.applyBlockedNumbers();
            blacklistDatabase.updateBlockedNumbers();
        } else {
            blacklistDatabase.updateBlockedNumbers();
            blockSwitch.setChecked(false);

        }
        // The list is filled only after the database is open and the stored state is applied.
        loadBlacklist();
        addShortcuts();
    }

    /**
     * Opens the system picker on phone-number rows; the chosen row comes back to onActivityResult
     * under request code 3.
     */
    public final void pickContact() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(pickContactIntent, 3);
    }

    @SuppressLint("WrongConstant")
    public final void closeFabMenu() {
        // The flag is cleared first so the end listener below can tell whether the menu was
        // reopened while the slide-back was running.
        fabMenuOpen = false;
        fabBackground.setVisibility(View.GONE);
        // Rotating by -45 undoes the +45 from showFabMenu, so repeated open and close cycles
        // return the icon to its start angle.
        fabMenu.animate().rotationBy(-45);
        addNumberLayout.animate().translationY(0);
        // Only the contacts row's animation carries the listener, and its end hides both rows; if
        // the menu was reopened before the end, fabMenuOpen is true again and the rows stay
        // visible.
        contactsLayout.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!fabMenuOpen) {
                    addNumberLayout.setVisibility(View.GONE);
                    contactsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the choice to email apps; when no app resolves
     * the intent nothing happens.
     */
    public final void sendSupportEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.support_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.support_subject));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public final void openBlacklistCallsLog() {
        // Request code 1 is shared with the pre-Q default dialer request, and both reload the list
        // on RESULT_OK.
        Intent blacklistCallsLogIntent = new Intent(MainActivity.this, BlacklistCallsLog.class);
        startActivityForResult(blacklistCallsLogIntent, 1);
    }

    public final void openSmsLog() {
        // Request code 4 reloads the list on RESULT_OK in onActivityResult.
        Intent blacklistSmsLogIntent = new Intent(MainActivity.this, BlacklistSmsLog.class);
        startActivityForResult(blacklistSmsLogIntent, 4);
    }

    public final void openAddBlacklist() {
        // Request code 2 reloads the list on RESULT_OK, and the menu is closed after the screen is
        // launched.
        Intent blacklistAddIntent = new Intent(MainActivity.this, BlacklistAdd.class);
        startActivityForResult(blacklistAddIntent, 2);
        closeFabMenu();
    }

    public final void openRateDialog() {
        Intent rateDialogIntent = new Intent(MainActivity.this, RateDialog.class);
        startActivity(rateDialogIntent);
    }

    /**
     * On API 25 and above, publishes three launcher shortcuts; setDynamicShortcuts replaces any
     * dynamic shortcuts set earlier, so repeated calls from onCreate leave the same three ids.
     */
    public void addShortcuts() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            // Same email intent as sendSupportEmail, with the clear-task flag, for launching from
            // the launcher.
            Intent supportIntent = new Intent(Intent.ACTION_SENDTO);
            supportIntent.setData(Uri.parse("mailto:"));
            supportIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.support_email)});
            supportIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.support_subject));
            supportIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShortcutInfo supportShortcut = new ShortcutInfo.Builder(this, "shortcutSupport")
                    .setShortLabel(getResources().getString(R.string.support))
                    .setLongLabel(getResources().getString(R.string.support))
                    .setIcon(Icon.createWithResource(this, R.drawable.logo))
                    .setIntent(supportIntent).build();


            // Opens a store search through a market URI with the clear-task flag.
            Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
            moreAppsIntent.setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));
            moreAppsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShortcutInfo moreAppsShortcut = new ShortcutInfo.Builder(this, "shortcutMoreApps")
                    .setShortLabel(getResources().getString(R.string.more_apps))
                    .setLongLabel(getResources().getString(R.string.more_apps))
                    .setIcon(Icon.createWithResource(this, R.drawable.logo))
                    .setIntent(moreAppsIntent).build();

            // Plain-text share intent carrying the share message and subject.
            Intent shareTheAppIntent = new Intent(Intent.ACTION_SEND);
            shareTheAppIntent.setType("text/plain");
            shareTheAppIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_message));
            shareTheAppIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
            shareTheAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ShortcutInfo shareTheAppShortcut = new ShortcutInfo.Builder(this, "shortcutShare")
                    .setShortLabel(getResources().getString(R.string.share_the_app))
                    .setLongLabel(getResources().getString(R.string.share_the_app))
                    .setIcon(Icon.createWithResource(this, R.drawable.logo))
                    .setIntent(shareTheAppIntent).build();

            // The service can be null, so the shortcuts are only set when it exists.
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(Arrays.asList(supportShortcut, moreAppsShortcut, shareTheAppShortcut));
            }
        }
    }

    /**
     * Rebuilds the list from a fresh query and swaps between the list and the empty text. Call it
     * after any change to the database. When the table is empty, the list is hidden without an
     * adapter, as the old one's cursor is closed.
     */
    public final void loadBlacklist() {
        /* Getting cursor for the list, the cursor will be used to fill information in blacklistList */
        if (blacklistCursor != null) blacklistCursor.close();
        // The new cursor is kept in the field so the selection mode can map positions to rows and
        // onDestroy can close it.
        blacklistCursor = blacklistDatabase.getBlacklist();
        /* Making arrangement for switching between blacklistList and emptyText */
        if (blacklistCursor.getCount() > 0) {
            blacklistList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            /* Initializing custom adapter blacklistAdapter for the to use with blacklistList */
            blacklistAdapter = new BlacklistAdapter(hostContext, blacklistCursor);
            /* Setting the blacklistAdapter */
            blacklistList.setAdapter(blacklistAdapter);
        } else {
            blacklistList.setAdapter(null);
            blacklistList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("WrongConstant")
    public final void createBackup() {
        // A true result shows a dialog fragment confirming the backup; false shows the SD card
        // toast.
        if (backupHelper.createBackup()) {
            BackupDoneDialog backupDoneDialog = new BackupDoneDialog();
            backupDoneDialog.show(getSupportFragmentManager(), "Backup Done");
        } else {
            Toast.makeText(this, R.string.the_sd_card_is_not_accessible, Toast.LENGTH_LONG).show();
        }
    }

    public final void restoreBackup() {
        // A restore is only offered for confirmation when a backup exists; otherwise the not-found
        // dialog is shown.
        if (backupHelper.backupExists())
            confirmRestore();
        else
            showBackupNotFound();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Items in this menu are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main_sec, menu);
        return true;
    }

    public final void showBackupNotFound() {

        // Informational dialog whose single button only cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.backup_not_found);
        builder.setMessage(R.string.the_backup_does_not_exist);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    public final void openRemoveAdsPage(){
        // Opens a store details page through a market URI with ACTION_VIEW.
        Intent removeAdsIntent = new Intent(Intent.ACTION_VIEW);
        removeAdsIntent.setData(Uri.parse("market://details?id=com.example.android.ebp"));
        startActivity(removeAdsIntent);
    }
    /* Show backup found AlertDialog to received confirmation for restore and act on it */
    public final void confirmRestore() {

        // Asks before replacing the list from the backup; "No" just cancels.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.are_you_sure);
        builder.setMessage(R.string.restore_message);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // After a successful restore, blocking state is reapplied when it is on, reading
                // the same key and default as onCreate, and the list is rebuilt so it shows the
                // restored rows.
                if (backupHelper.restoreBackup()) {
                    boolean isFeatureOn = MainActivity.getPrefs().getBoolean("com.example.android.eb.KEY_BLACKLIST_ONOFF", true);
                    if (isFeatureOn) {
                        blacklistDatabase.applyBlockedNumbers();
                        blacklistDatabase.updateBlockedNumbers();
                    }
                    loadBlacklist();
                    Toast.makeText(hostContext, R.string.restored, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(hostContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            }

        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }

        });

        builder.show();
    }

    /* Open the dialog asking to set this app as the default phone app */
    public final void showDefaultDialerPrompt() {

        // Built as a custom view so the message text can hold tappable links through
        // LinkMovementMethod; padding is 25 dp on the left, top and right and 12 dp at the bottom.
        TextView tv = new TextView(this);
        tv.setText(R.string.default_phone_app_msg);
        tv.setTextSize(16);
        tv.setTextColor(getColor(R.color.blacklistNumber));
        tv.setLinkTextColor(getColor(R.color.colorPrimaryDark));
        tv.setHighlightColor(getColor(R.color.round_2));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setPadding(new ContactNameLookup().dpToPx(getApplicationContext(), 25), new ContactNameLookup().dpToPx(getApplicationContext(), 25),
                new ContactNameLookup().dpToPx(getApplicationContext(), 25), new ContactNameLookup().dpToPx(getApplicationContext(), 12));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(tv);
        builder.setPositiveButton(R.string.btn_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // From API 29 the dialer role is requested through RoleManager with request code
                // 320, which onActivityResult does not handle; earlier versions use the telecom
                // change-default-dialer intent with code 1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = (RoleManager) MainActivity.this.getSystemService(ROLE_SERVICE);
                    Intent roleIntent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
                    startActivityForResult(roleIntent, 320);
                } else {
                    Intent setDefaultPhoneApplicationIntent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
                    setDefaultPhoneApplicationIntent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName());
                    startActivityForResult(setDefaultPhoneApplicationIntent, 1);
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // Dialog buttons exist only after show(), so their colors are set afterwards, with null
        // checks in case a button is absent.
        Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);

        if (negativeButton != null) negativeButton.setTextColor(getColor(R.color.colorAccent));
        if (positiveButton != null) positiveButton.setTextColor(getColor(R.color.colorAccent));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Backup and restore first need storage permission; when it is missing the request codes 4
        // and 5 continue the action in onRequestPermissionsResult.
        int id = item.getItemId();
        if (id == R.id.option_menu_support) {
            sendSupportEmail();
        } else if (id == R.id.option_menu_rate_the_app) {
            openRateDialog();
        } else if (id == R.id.option_menu_remove_ads) {
            openRemoveAdsPage();
        } else if (id == R.id.option_menu_schedule) {
            startActivity(new Intent(this, ScheduleActivity.class));
        } else if (id == R.id.option_menu_backup) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            } else {
                createBackup();
            }
        } else if (id == R.id.option_menu_restore) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            } else {
                restoreBackup();
            }
        }
        // The superclass result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission request codes: 1 call log, 2 contacts, 3 SMS and contacts together, 4 storage
        // write for backup, 5 storage read for restore; a grant continues the action and a denial
        // shows a toast.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openBlacklistCallsLog();
                } else
                    Toast.makeText(this, R.string.you_have_disabled_a_required_permission, Toast.LENGTH_LONG).show();
            }
            return;

            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                } else
                    Toast.makeText(this, R.string.you_have_disabled_a_required_permission, Toast.LENGTH_LONG).show();
            }
            return;

            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openSmsLog();
                } else
                    Toast.makeText(this, R.string.you_have_disabled_a_required_permission, Toast.LENGTH_LONG).show();
            }
            return;

            case 4: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createBackup();
                } else
                    Toast.makeText(this, R.string.you_have_disabled_a_required_permission, Toast.LENGTH_LONG).show();
            }
            return;

            case 5: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    restoreBackup();
                } else
                    Toast.makeText(this, R.string.you_have_disabled_a_required_permission, Toast.LENGTH_LONG).show();
            }
            return;
        }
    }

    @SuppressWarnings("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Activity request codes: 1, 2 and 4 reload the list on RESULT_OK, and 3 adds the picked
        // contact; these codes are separate from the permission codes above.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    loadBlacklist();
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    loadBlacklist();
                }
                break;

            case 3:
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        // The picked URI ends with the row id in the phone-number table, which is
                        // used as the _id filter to read that row's number and name.
                        Uri contactData = data.getData();
                        if (contactData != null) {
                            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    "_id=?",
                                    new String[]{contactData.getLastPathSegment()}, null);
                            if (cursor != null) {

                                if (cursor.moveToFirst()) {
                                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                    // addNumber returns a value above zero when a row was added;
                                    // any other value is reported as already blocked, and both
                                    // strings are trimmed before storing and display.
                                    boolean isBlocked = blacklistDatabase.addNumber(number.trim(), name.trim()) > 0;
                                    if (isBlocked) {
                                        Toast.makeText(this, name.trim() + " " + getString(R.string.blocked), Toast.LENGTH_LONG).show();
                                        loadBlacklist();
                                    } else
                                        Toast.makeText(this, name.trim() + " " + getString(R.string.is_already_blocked), Toast.LENGTH_LONG).show();
                                }
                                // The cursor is closed whether or not a row was found.
                                cursor.close();
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    loadBlacklist();
                }
                break;
        }
    }

    /* Saving scroll information before notifying data-set changes in blacklistList */
    public void saveScrollPosition() {
        // The offset is the first visible child's top minus the list's top padding: a child at top
        // 40 px with 16 px padding gives 24; with no children it is 0.
        scrollPosition = blacklistList.getFirstVisiblePosition();
        View v = blacklistList.getChildAt(0);
        scrollOffset = (v == null) ? 0 : v.getTop() - blacklistList.getPaddingTop();
    }

    /* Restoring scroll information after notifying data-set changes in blacklistList */
    public void restoreScrollPosition() {
        // Places the saved row at the saved offset, so a partly scrolled row stays partly
        // scrolled.
        blacklistList.setSelectionFromTop(scrollPosition, scrollOffset);
    }

    @SuppressLint("WrongConstant")
    public final void showFabMenu() {
        // The two rows are raised by the standard_75 and standard_150 dimensions so they stack
        // above the main FAB; they become visible at once rather than at the end of the animation.
        fabMenuOpen = true;
        fabBackground.setVisibility(View.VISIBLE);
        fabMenu.animate().rotationBy(45);
        addNumberLayout.animate().translationY(-getResources().getDimension(R.dimen.standard_75));
        addNumberLayout.setVisibility(View.VISIBLE);
        contactsLayout.animate().translationY(-getResources().getDimension(R.dimen.standard_150));
        contactsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While the menu is open, Back only closes it; otherwise the default handling runs.
        if (fabMenuOpen) {
            closeFabMenu();
        } else {
            super.onBackPressed();
        }
    }

    public final void requestCallLogAccess() {
        // The permission check runs only on API 23 and above; with permission granted the log
        // opens at once, otherwise code 1 reopens it after a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadCallLogPermission = checkSelfPermission(Manifest.permission.READ_CALL_LOG);
            if (hasReadCallLogPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, 1);
            } else {
                openBlacklistCallsLog();
            }
        }
        closeFabMenu();
    }

    public final void requestContactsAccess() {
        // Without contacts permission, request code 2 lets onRequestPermissionsResult start the
        // picker after a grant.
        int hasReadContactsPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
        if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);
        } else {
            pickContact();
        }
        closeFabMenu();
    }

    @SuppressLint("WrongConstant")
    public final void requestSmsAccess() {
        int hasReadSmsLogPermission = checkSelfPermission(Manifest.permission.READ_SMS);
        int hasReadContactsPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
        // If either permission is missing both are requested together with code 3, since the SMS
        // log needs both.
        if (hasReadSmsLogPermission != PackageManager.PERMISSION_GRANTED || hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS}, 3);
        } else {
            openSmsLog();
        }
        closeFabMenu();
    }

    @Override
    public void onDestroy() {

        // The activity's cursor is closed before the database it came from.
        super.onDestroy();

        if (blacklistCursor != null) blacklistCursor.close();
        blacklistDatabase.close();
    }

    /**
     * Static and public so the fragment manager can recreate it without the activity; its button
     * only dismisses it.
     */
    public static class BackupDoneDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Context context = getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.backup_success_message);
            builder.setTitle(R.string.the_backup_has_created);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dismiss();
                }
            });

            return builder.create();
        }
    }

    /**
     * Copies every stored number into the system blocked-numbers provider on a background thread,
     * then records blocking as on. It opens its own database from appContext and closes it on both
     * the success and the exception path. A result of 1 means the copy finished and -1 means an
     * exception stopped it, in which case the preference is left unchanged.
     */
    public static class EnableBlockingTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        public void onPreExecute() {
            snackbar.show();
        }

        @Override
        @SuppressLint("InlinedApi")
        public Integer doInBackground(Integer... params) {
            /* Creating a new instance of BlacklistDatabase */
            BlacklistDatabase blacklistDatabase = new BlacklistDatabase(appContext);
            Cursor cursor = null;
            try {

                blacklistDatabase.open();

                cursor = blacklistDatabase.getBlacklist();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ContentValues values = new ContentValues();
                        // Each PhoneNumber value becomes one insert into the system
                        // blocked-numbers table.
                        values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
                                cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));
                        appContext.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
                    }
                    cursor.close();
                }

                blacklistDatabase.close();
                return 1;

            } catch (Exception e) {
                if (cursor != null) cursor.close();
                blacklistDatabase.close();
                return -1;
            }
        }

        @Override
        public void onProgressUpdate(Integer... integers) {
            snackbar.setText(appContext.getResources().getString(R.string.please_wait));
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // Checked for null and visibility before dismissing, so a result arriving after the
            // bar was already hidden does nothing to it.
            if (snackbar != null && snackbar.isShown()) snackbar.dismiss();
            // A failed copy leaves the stored state as it was.
            if (result == -1) {
                Toast.makeText(appContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                return;
            }
            // The preference is written only after a successful copy, so onCreate and
            // confirmRestore later read the state that was actually applied.
            SharedPreferences.Editor edit = getPrefs().edit();
            edit.putBoolean("com.example.android.eb.KEY_BLACKLIST_ONOFF", true);
            edit.apply();
            Toast.makeText(appContext, R.string.blocking_is_on, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Walks every stored number on a background thread, inserting it into the system
     * blocked-numbers provider and deleting the row at the URI returned by that insert, then
     * records blocking as off. It uses its own database instance and returns 1 on completion or -1
     * after an exception.
     */
    public static class DisableBlockingTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        public void onPreExecute() {
            snackbar.show();
        }

        @Override
        @SuppressLint("InlinedApi")
        public Integer doInBackground(Integer... params) {

            /* Creating a new instance of BlacklistDatabase */
            BlacklistDatabase localBlacklistDatabase = new BlacklistDatabase(appContext);
            Cursor cursor = null;
            try {

                localBlacklistDatabase.open();

                cursor = localBlacklistDatabase.getBlacklist();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ContentValues values = new ContentValues();
                        values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
                                cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")));
                        Uri uri = appContext.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
                        // When the insert returns no URI, nothing is deleted for that number.
                        if (uri != null) {
                            appContext.getContentResolver().delete(uri, null, null);
                        }

                    }
                    cursor.close();
                }

                localBlacklistDatabase.close();
                return 1;

            } catch (Exception e) {
                if (cursor != null) cursor.close();
                localBlacklistDatabase.close();
                return -1;
            }

        }

        @Override
        public void onProgressUpdate(Integer... integers) {
            snackbar.setText(appContext.getResources().getString(R.string.please_wait));
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // The bar is dismissed before the result is checked, so it hides on both success and
            // failure.
            if (snackbar != null && snackbar.isShown()) snackbar.dismiss();
            if (result == -1) {
                Toast.makeText(appContext, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                return;
            }
            // On success the off state is stored, and the next onCreate then runs only
            // updateBlockedNumbers.
            SharedPreferences.Editor edit = getPrefs().edit();
            edit.putBoolean("com.example.android.eb.KEY_BLACKLIST_ONOFF", false);
            edit.apply();
            Toast.makeText(appContext, R.string.blocking_is_off, Toast.LENGTH_LONG).show();
        }
    }
}
