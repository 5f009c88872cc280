/*
 * Tests DashboardPreviewActivity opened with a `pos` extra that picks `video<pos>.mp4` in the
 * Downloads `My_Video` folder. When that file exists, the screen shows the video and the
 * set-caller button. The flash and vibration toggles flip their BackgroundManager values and
 * icons, and set-caller stores the file's path. When the file is missing, the placeholder image
 * stays and the controls are hidden.
 */
package com.lanvilin.callernamelocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.lanvilin.callernamelocation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.BackgroundManager;

@RunWith(RobolectricTestRunner.class)
public class DashboardPreviewTest {

    /**
     * `setup()` runs the whole start-up, so the binding's visibilities are final by the time the
     * test reads them.
     */
    private DashboardPreviewActivity open(int pos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardPreviewActivity.class).putExtra("pos", pos);
        return Robolectric.buildActivity(DashboardPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void downloadedVideoPlaysTogglesAreStoredAndSetCallerStoresItsPath() throws Exception {
        // The file is created empty before the activity opens, because the test expects the screen
        // to choose video or placeholder by the file's presence when it starts.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "My_Video");
        dir.mkdirs();
        File video = new File(dir, "video2.mp4");
        video.createNewFile();
        DashboardPreviewActivity activity = open(2);
        BackgroundManager prefs = new BackgroundManager(activity);

        assertEquals(View.VISIBLE, activity.binding.callerVideo.getVisibility());
        assertEquals(View.GONE, activity.binding.callerImage.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.setCallerButton.getVisibility());

        // The current value is read instead of assumed, so the test holds for either stored
        // default. If flash was off, the click turns it on and the icon must be `ic_flashon`.
        boolean flash = prefs.isFlashEnabled();
        activity.binding.flashButton.performClick();
        assertEquals(!flash, prefs.isFlashEnabled());
        assertEquals(flash ? R.drawable.ic_flashoff : R.drawable.ic_flashon,
                shadowOf(activity.binding.flashButton.getDrawable()).getCreatedFromResId());
        boolean vibration = prefs.isVibrationEnabled();
        activity.binding.vibrationButton.performClick();
        assertEquals(!vibration, prefs.isVibrationEnabled());
        assertEquals(vibration ? R.drawable.ic_phonevibration : R.drawable.ic_phone,
                shadowOf(activity.binding.vibrationButton.getDrawable()).getCreatedFromResId());

        // The default-caller flag is set true first, so that the set-caller click clearing it can
        // be observed.
        prefs.setDefaultCaller(true);
        activity.binding.setCallerButton.performClick();
        assertEquals(video.getAbsolutePath(), prefs.getCallerPath());
        assertFalse(prefs.isDefaultCaller());

        activity.binding.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingVideoKeepsThePlaceholderAndHidesTheControls() {
        // No file is created for position 4 in this test, so the screen must take the
        // missing-video path.
        DashboardPreviewActivity activity = open(4);

        assertEquals(View.VISIBLE, activity.binding.callerImage.getVisibility());
        assertEquals(View.GONE, activity.binding.callerVideo.getVisibility());
        assertEquals(View.GONE, activity.binding.setCallerButton.getVisibility());
    }
}
