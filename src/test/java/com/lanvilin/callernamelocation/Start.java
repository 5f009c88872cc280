/*
 * Runs the app's screens one after another under Robolectric and records each one. main runs the
 * nested Run test through JUnitCore and turns its result into the exit code. Run points APIClient
 * at the loopback server and builds each screen from the intent the previous one started. For each
 * screen it waits with await, prints the visible texts of the screen and of any showing dialog
 * with print, and saves a PNG with draw. When a screen starts nothing by itself, one back press is
 * tried before the walk ends.
 */
package com.lanvilin.callernamelocation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lanvilin.callernamelocation.sdkData.APIClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.LoopbackServer;

/**
 * The start: runs the app under Robolectric against the loopback server of stubs/, from the
 * launcher activity (or -Dstart.activity=class), follows each screen the app opens (pressing back
 * when a screen opens nothing by itself), prints each screen's texts and writes target/screens/N.png.
 */
public class Start {

    public static void main(String[] args) {
        // Running the nested class through JUnitCore lets Robolectric's runner set up the Android
        // environment from a plain main method.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed, so a calling script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes views draw real pixels, which draw needs to produce the PNGs.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        /**
         * Caps the walk at four screens, so screens that keep opening each other cannot run
         * forever.
         */
        static final int MAX_SCREENS = 4;

        @Test
        public void start() throws Exception {
            Handler main = new Handler(Looper.getMainLooper());
            // Callbacks go through the main looper, so replies only arrive while await idles it.
            APIClient.retrofit = new Retrofit.Builder().baseUrl(LoopbackServer.start())
                    .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(main::post).build();
            try {
                Context app = RuntimeEnvironment.getApplication();
                // An empty property means starting from the launcher intent of the app's own
                // package.
                String name = System.getProperty("start.activity", "");
                Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                        : new Intent().setClassName(app, name);
                // mkdirs returns false when the folder already exists, which is ignored.
                new File("target/screens").mkdirs();
                for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
                    // An intent with no component targets the system, for example a settings page
                    // or a map app, and Robolectric cannot build that as an activity, so the walk
                    // stops.
                    if (intent.getComponent() == null) {
                        System.out.println("== handed to the system: " + intent);
                        break;
                    }
                    // asSubclass throws if the named class is not an Activity.
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                    Intent next = await(activity);
                    System.out.println("== " + screen + ": " + type.getSimpleName());
                    print(activity.getWindow().getDecorView());
                    // A dialog lives in its own window, so the latest one is printed separately if
                    // it is still showing.
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (dialog != null && dialog.isShowing()) {
                        print(dialog.getWindow().getDecorView());
                    }
                    draw(activity.getWindow().getDecorView(), new File("target/screens/" + screen + ".png"));
                    // No back press is tried on the last allowed screen, since the loop ends there
                    // anyway.
                    if (next == null && screen < MAX_SCREENS) {
                        // If going back starts nothing either, next stays null and the loop ends.
                        activity.onBackPressed();
                        next = await(activity);
                    }
                    // A null next ends the loop.
                    intent = next;
                }
            } finally {
                // Stops the server even if building or drawing a screen throws.
                LoopbackServer.stop();
            }
        }

        // Runs the main looper (clock included) until the screen starts another or goes quiet.
        static Intent await(Activity activity) throws InterruptedException {
            long start = System.currentTimeMillis();
            Intent next = null;
            // Waits at least 3 s, then stops as soon as the main looper has nothing scheduled, and
            // never runs longer than 20 s of real time.
            while (next == null && System.currentTimeMillis() - start < 20000
                    && (System.currentTimeMillis() - start < 3000 || !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero())) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
            }
            return next;
        }

        static void print(View view) {
            // EditText and Button extend TextView, so their text is printed too; hidden views and
            // empty texts are skipped.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        static void draw(View view, File file) throws Exception {
            // The bitmap takes the view's laid-out size; createBitmap rejects a width or height of
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
