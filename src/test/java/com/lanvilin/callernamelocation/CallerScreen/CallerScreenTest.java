/*
 * Robolectric tests of the caller-screen activities: the home screen's toggle, cards, dialogs and
 * activity results; the built-in and downloaded background lists; the preview's set-caller, flash
 * and failed-download paths; the settings switches; and the after-call popup's block button.
 * Outcomes are checked through BackgroundManager, PreferenceStore, started intents, dialogs and
 * toasts, plus the preview's binding and video file where it exposes them.
 */
package com.lanvilin.callernamelocation.CallerScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.lanvilin.callernamelocation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import server.LoopbackServer;

import unnamed.BackgroundManager;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CallerScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackgroundManager backgrounds;

    @Before
    public void setUp() {
        // A fresh manager per test reads the same stored settings the activities write, so the
        // assertions see their changes.
        backgrounds = new BackgroundManager(app);
    }

    /**
     * Class name of the next activity started from the given one; throws if none was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeStoresTheCallerIdToggleAndItsCardsOpenTheirScreens() {
        // Grants overlay drawing and the dialer role before the home screen is built, so it starts
        // with both in place.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        PhotoCallscreen_HomeActivity home = Robolectric.buildActivity(PhotoCallscreen_HomeActivity.class).setup().get();

        // The toggle starts on (nothing stored), so the first tap turns it off.
        home.findViewById(R.id.callerIdIV).performClick();
        // Each check reads inCall with the opposite default, so it only passes if a value was
        // really written.
        assertFalse(new PreferenceStore(app).getBooleanOrDefault("inCall", true));
        home.findViewById(R.id.callerIdIV).performClick();
        assertTrue(new PreferenceStore(app).getBooleanOrDefault("inCall", false));

        home.findViewById(R.id.defaultBG).performClick();
        assertEquals(DefaultCallerActivity.class.getName(), next(home));
        home.findViewById(R.id.different).performClick();
        assertEquals(DifferentCallerActivity.class.getName(), next(home));
        home.findViewById(R.id.setting).performClick();
        assertEquals(PhotoPhoneDialer_SettingActivity.class.getName(), next(home));
        home.findViewById(R.id.preview).performClick();
        assertEquals(PreviewActivityNew.class.getName(), next(home));
        home.findViewById(R.id.photophonedailer).performClick();
        // The dialer card starts the home activity itself.
        assertEquals(PhotoCallscreen_HomeActivity.class.getName(), next(home));

        home.findViewById(R.id.photokeyboard).performClick();
        // The keyboard card shows a dialog rather than starting an activity; its close button
        // shows which layout it inflated.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.closebtn));

        home.findViewById(R.id.customcaller).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the chooser starts a pick for a result with request code 20, the code handled
        // further below.
        shadowOf(chooser.getListView()).performItemClick(1);
        assertEquals(20, shadowOf(home).getNextStartedActivityForResult().requestCode);

        // A camera shot becomes the caller background, and its copy is saved.
        home.onActivityResult(10, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The camera bitmap arrives as the data extra; the saved copy's path becomes the caller
        // path, and that file must exist.
        assertTrue(new File(backgrounds.getCallerPath()).exists());

        // A picked item with no file path says so.
        Robolectric.setupContentProvider(CallOverlayAndReminderTest.Contacts.class, ContactsContract.AUTHORITY);
        // The contacts provider registered above answers the query for this URI, and with no file
        // path the home screen shows the no_image toast.
        home.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(ContactsContract.Contacts.CONTENT_URI));
        assertEquals(app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundListsOpenThePreviewWithTheirItem() {
        DefaultCallerActivity builtIn = Robolectric.buildActivity(DefaultCallerActivity.class).setup().get();
        ((LinearLayout) builtIn.findViewById(R.id.backgroundList)).getChildAt(1).performClick();
        Intent preview = shadowOf(builtIn).getNextStartedActivity();
        assertEquals(PreviewActivityNew.class.getName(), preview.getComponent().getClassName());
        assertEquals(R.drawable.wallpaper1, preview.getIntExtra("ImageInt", 0));

        // Two stored addresses give two rows; the second row's click must pass its address and
        // position 1.
        backgrounds.saveVideoList(new ArrayList<>(Arrays.asList("http://127.0.0.1:9/a.mp4", "http://127.0.0.1:9/b.mp4")));
        DifferentCallerActivity videos = Robolectric.buildActivity(DifferentCallerActivity.class).setup().get();
        ((LinearLayout) videos.findViewById(R.id.backgroundList)).getChildAt(1).performClick();
        preview = shadowOf(videos).getNextStartedActivity();
        assertEquals("http://127.0.0.1:9/b.mp4", preview.getStringExtra("VideoUrl"));
        assertEquals(1, preview.getIntExtra("pos", -1));
    }

    @Test
    public void previewSetCallerStoresTheBackgroundAndEndsTheRandomVideo() throws Exception {
        Intent intent = new Intent(app, PreviewActivityNew.class).putExtra("ImageInt", R.drawable.wallpaper4);
        PreviewActivityNew preview = Robolectric.buildActivity(PreviewActivityNew.class, intent).setup().get();
        // With nothing stored, the random-video flag starts on.
        assertTrue(backgrounds.isDefaultCaller());
        // Flash is toggled before set-caller, so the stored flash value comes from this press.
        preview.binding.flashButton.performClick();
        preview.binding.setCallerButton.performClick();
        assertTrue(backgrounds.isFlashEnabled());
        assertFalse(backgrounds.isDefaultCaller());
        assertEquals(String.valueOf(R.drawable.wallpaper4), backgrounds.getCallerPath());

        // Opened without an item, the preview shows the saved wallpaper.
        PreviewActivityNew saved = Robolectric.buildActivity(PreviewActivityNew.class).setup().get();
        assertEquals(R.drawable.wallpaper4, shadowOf(saved.binding.callerImage.getDrawable()).getCreatedFromResId());

        // A video the server lacks leaves no file behind and cannot be set.
        intent = new Intent(app, PreviewActivityNew.class).putExtra("VideoUrl", LoopbackServer.start() + "none.mp4").putExtra("pos", 7);
        PreviewActivityNew failed = Robolectric.buildActivity(PreviewActivityNew.class, intent).setup().get();
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper so the
        // download's result posts and the loading view can hide.
        for (int i = 0; i < 500 && failed.binding.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LoopbackServer.stop();
        // A failed download must delete its partial file and keep the set-caller button hidden.
        assertFalse(failed.videoFile.exists());
        assertEquals(View.GONE, failed.binding.setCallerButton.getVisibility());
    }

    @Test
    public void settingsSwitchesAreStored() {
        PhotoPhoneDialer_SettingActivity settings = Robolectric.buildActivity(PhotoPhoneDialer_SettingActivity.class).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.switchOnOff)).setChecked(false);
        ((SwitchCompat) settings.findViewById(R.id.vswitchOnOff)).setChecked(false);
        assertFalse(backgrounds.isOn());
        assertFalse(backgrounds.isVibrationEnabled());
    }

    @Test
    public void afterCallPopupBlocksOnceThenSaysAlreadyBlocked() {
        // The popup gets the same UName and UPhone extras the call service passes when a call
        // ends.
        Intent intent = new Intent(app, trueCallerScreen.class).putExtra("UName", "Ann").putExtra("UPhone", "5551234");
        trueCallerScreen popup = Robolectric.buildActivity(trueCallerScreen.class, intent).setup().get();
        popup.findViewById(R.id.block_icon).performClick();
        // The first press stores the number; the second finds it stored and only reports it as
        // already blocked.
        assertEquals("5551234 blocked", ShadowToast.getTextOfLatestToast());
        popup.findViewById(R.id.block_icon).performClick();
        assertEquals("5551234 is already blocked", ShadowToast.getTextOfLatestToast());
    }
}
