/*
 * Robolectric tests that drive the start screens (the promoted-app grid, home, the exit list and
 * thank-you) by clicks and back presses, then check the next started intent, the dialogs and the
 * toasts. What each screen shows depends on the static fields of AppCache, so every test fills or
 * clears them before building its activity. `addApps` fills the app list. `next` takes the next
 * started intent from the activity's queue. `assertOpens` checks the target class and, when asked,
 * the `my_boolean_key` extra.
 */
package com.lanvilin.callernamelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilin.callernamelocation.activity.ActivityAllOption;
import com.lanvilin.callernamelocation.activity.ActivityHome;
import com.lanvilin.callernamelocation.activity.ActivityThankYou;
import com.lanvilin.callernamelocation.activity.ExitActivity;
import com.lanvilin.callernamelocation.activity.SkipActivity;
import com.lanvilin.callernamelocation.sdkData.CrossPlatformDatum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppCache;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Exact store URI that both the home rate tile and the thank-you rate button must start, built
     * from this app's package.
     */
    static final String LISTING = "market://details?id=com.lanvilin.callernamelocation";

    /**
     * The AppCache fields are static and outlive a test in the same process, so they are cleared
     * at both ends; otherwise one test's cached apps or update flag would change what another
     * test's home or exit screen shows.
     */
    @Before
    @After
    public void reset() {
        AppCache.allApps.clear();
        AppCache.featuredApps.clear();
        AppCache.updateFlag = null;
        AppCache.updateUrl = null;
    }

    /**
     * Each string serves as both the app name and the package name, so a listing URI built from a
     * grid row can be checked against the same string.
     */
    static void addApps(String... packages) {
        for (String name : packages) {
            CrossPlatformDatum app = new CrossPlatformDatum();
            app.setAppName(name);
            app.setPackageName(name);
            AppCache.allApps.add(app);
        }
    }

    /**
     * Each call removes one intent from the shadow's queue and returns null once the queue is
     * empty, so every click must be matched by exactly one call.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A null flag skips the extra check. The default passed is the opposite of the expected value,
     * so a missing extra fails: expecting true, an absent key reads false and the assertion fails.
     */
    static void assertOpens(Class<?> screen, Boolean showInterstitial, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (showInterstitial != null) {
            assertEquals(showInterstitial, intent.getBooleanExtra("my_boolean_key", !showInterstitial));
        }
    }

    /**
     * Home is opened with `my_boolean_key` true, like the skip and exit screens do, and `setup()`
     * runs create, start and resume, so any dialog raised during start-up already exists when this
     * returns.
     */
    static ActivityHome home() {
        return Robolectric.buildActivity(ActivityHome.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).putExtra("my_boolean_key", true)).setup().get();
    }

    /**
     * Asserting `isShowing` keeps a dismissed dialog, which stays the latest one, from passing as
     * a shown one.
     */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void promotedAppsGridOpensListingsAndSkipOrBackGoHome() {
        addApps("com.example.one", "com.example.two", "com.example.three");
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        RecyclerView grid = skip.findViewById(R.id.lists);
        assertEquals(3, grid.getAdapter().getItemCount());

        // The second row stands for index 1 of the cached list, so the started data URI must name
        // that app's package.
        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=" + AppCache.allApps.get(1).getPackageName(), next(skip).getDataString());
        // The skip button and the back press both lead home; only the interstitial flag differs,
        // true for the button and false for back.
        skip.findViewById(R.id.tvSkip).performClick();
        assertOpens(ActivityHome.class, true, next(skip));
        skip.onBackPressed();
        assertOpens(ActivityHome.class, false, next(skip));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        ActivityHome home = home();
        home.findViewById(R.id.rlStart).performClick();
        assertOpens(ActivityAllOption.class, true, next(home));
        home.findViewById(R.id.rlMore).performClick();
        // Null because this tile's intent is only checked for its target, not for the extra.
        assertOpens(SkipActivity.class, null, next(home));
        home.findViewById(R.id.rlShare).performClick();
        // Sharing goes through a chooser, so the text is on the inner intent carried in
        // `EXTRA_INTENT`, not on the chooser itself.
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.lanvilin.callernamelocation", share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.rlRate).performClick();
        assertEquals(LISTING, next(home).getDataString());

        // With activity checking on, `startActivity` throws when nothing resolves the intent; no
        // store app is registered, so the second rate click falls back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rlRate).performClick();
        assertEquals("unable to find app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsTheUpdateDialogOnlyWhenTheFlagIsTrue() {
        AppCache.updateFlag = "true";
        AppCache.updateUrl = "https://example.com/update";
        ActivityHome home = home();
        shownDialog().findViewById(R.id.down).performClick();
        assertEquals("https://example.com/update", next(home).getDataString());

        // A trailing space is enough to stop the dialog, so the flag must equal "true" exactly.
        // `ShadowDialog.reset` clears the latest dialog, so null means the second home showed
        // none.
        AppCache.updateFlag = "true ";
        ShadowDialog.reset();
        home();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeBackOpensExitScreenWithAppsElseTheExitDialog() {
        // With no cached apps, back raises the exit dialog instead of the exit screen, and its
        // home button is hidden there.
        ActivityHome home = home();
        home.onBackPressed();
        Dialog dialog = shownDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btnHome).getVisibility());
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        home.onBackPressed();
        shownDialog().findViewById(R.id.btnYes).performClick();
        assertOpens(ActivityThankYou.class, null, next(home));

        // A single cached app is enough to switch back from the dialog to the exit screen.
        addApps("com.example.one");
        home.onBackPressed();
        assertOpens(ExitActivity.class, null, next(home));
    }

    @Test
    public void exitScreenHomeButtonAndExitDialog() {
        addApps("com.example.one", "com.example.two");
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) exit.findViewById(R.id.list)).getAdapter().getItemCount());
        exit.findViewById(R.id.homebtn).performClick();
        assertOpens(ActivityHome.class, true, next(exit));

        exit.onBackPressed();
        Dialog dialog = shownDialog();
        // On the exit screen the dialog's home button is active and opens home with the
        // interstitial flag. No then dismisses, and Yes from a fresh dialog leads to thank-you.
        dialog.findViewById(R.id.btnHome).performClick();
        assertOpens(ActivityHome.class, true, next(exit));
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        exit.onBackPressed();
        shownDialog().findViewById(R.id.btnYes).performClick();
        assertOpens(ActivityThankYou.class, null, next(exit));
    }

    @Test
    public void thankYouRatesOrEndsTheTask() {
        ActivityThankYou thanks = Robolectric.buildActivity(ActivityThankYou.class).setup().get();
        thanks.findViewById(R.id.linear_rateus).performClick();
        assertEquals(LISTING, next(thanks).getDataString());
        // The skip button finishes this activity rather than starting another.
        thanks.findViewById(R.id.linear_Skip_bottom).performClick();
        assertTrue(thanks.isFinishing());
    }
}
