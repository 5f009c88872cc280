/*
 * Drives CallService the way telecom does, through its IInCallService binder with ParcelableCall
 * states, and checks the overlay's text, buttons, call timer and background, plus the popup
 * started once a call is destroyed. A fake PhoneLookup provider supplies the contact name and a
 * stub in-call adapter records a hang-up request. The reminder test checks DailyService's alarm
 * and AlarmReceiver's hourly notifications by shifting the default time zone rather than the
 * clock. After methods dispose every rung service's subscription and put back the original zone.
 */
package com.lanvilin.callernamelocation.CallerScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.ParcelableCall;
import android.view.View;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IInCallService;
import com.lanvilin.callernamelocation.CallerScreen.Service.AlarmReceiver;
import com.lanvilin.callernamelocation.CallerScreen.Service.DailyService;
import com.lanvilin.callernamelocation.CallerScreen.newService.CallService;
import com.lanvilin.callernamelocation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.BackgroundManager;
import unnamed.CallManager;

@RunWith(RobolectricTestRunner.class)
public class CallOverlayAndReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the test instance is made, so restoreZone can undo every shift made by atHour.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by the stub adapter when the service asks telecom to disconnect.
     */
    private boolean disconnected;

    /** Answers PhoneLookup: 5551234 is the contact Ann. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection and the single value fits only a one-column
            // projection; every number other than 5551234 gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("5551234".equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{"Ann"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void ringtonesPlay() {
        // Gives every data source an empty MediaInfo, so any ringtone the service sets up has
        // media info for the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private final List<CallService> rung = new ArrayList<>();

    /** The calls rung here stay on, so their services stop following the shared call state. */
    @After
    public void endCalls() {
        for (CallService service : rung) if (service.callSubscription != null) service.callSubscription.dispose();
    }

    /**
     * Binder of the most recently rung service; the tests push state changes through it with
     * updateCall.
     */
    private IInCallService telecom;

    /**
     * The call id is the number itself, so updateCall with the same number changes that call; an
     * empty number gives a null handle, which is how a withheld caller reaches the service.
     */
    private static ParcelableCall parcel(String number, int state) {
        return new ParcelableCall.ParcelableCallBuilder().setId(number).setState(state)
                .setHandle(number.isEmpty() ? null : Uri.parse("tel:" + number)).setChildCallIds(Collections.emptyList())
                .setConferenceableCallIds(Collections.emptyList()).createParcelableCall();
    }

    /** Rings the service through its telecom binder, as the system does. */
    private Call ring(CallService service, String number) throws Exception {
        rung.add(service);
        // onBind with the in-call service action returns the service's telecom binder; wrapping it
        // gives the interface the system uses.
        telecom = IInCallService.Stub.asInterface(service.onBind(new Intent(InCallService.SERVICE_INTERFACE)));
        // Set before the call is added so the service has an adapter for its requests; only
        // disconnectCall is recorded, and the Default stub ignores every other request.
        telecom.setInCallAdapter(new IInCallAdapter.Default() {
            @Override public void disconnectCall(String callId) { disconnected = true; }
        });
        telecom.addCall(parcel(number, Call.STATE_RINGING));
        // The binder hands its work to the main looper, so idling it delivers the added call
        // before CallManager.call is read.
        shadowOf(Looper.getMainLooper()).idle();
        return CallManager.call;
    }

    /** Moves the clock on, then runs main-looper tasks one by one (the call timer re-posts itself at once). */
    private static void tasks(long millis) {
        // Idling would run without end on a task that re-posts itself with no delay, so a fixed
        // twenty single steps are run after the clock moves.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).runOneTask();
    }

    @Test
    public void aCallShowsTheOverlayRejectHangsUpAndTheEndOpensThePopup() throws Exception {
        // Registers the fake provider under the contacts authority so the service's name lookup
        // for 5551234 returns Ann.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CallService service = Robolectric.buildService(CallService.class).create().get();
        Call call = ring(service, "5551234");
        assertEquals("Ann", service.usernameText.getText().toString());
        // The number line is the state name, a newline, then the handle's number.
        assertEquals("RINGING\n5551234", service.numberText.getText().toString());

        telecom.updateCall(parcel("5551234", Call.STATE_ACTIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, service.acceptButton.getVisibility());
        assertEquals(View.VISIBLE, service.inCallLayout.getVisibility());
        assertEquals("ACTIVE\n5551234", service.numberText.getText().toString());
        // The timer goes on across a hold.
        tasks(500);
        tasks(65_000);
        telecom.updateCall(parcel("5551234", Call.STATE_HOLDING));
        tasks(10_000);
        telecom.updateCall(parcel("5551234", Call.STATE_ACTIVE));
        // tasks(0) right after going active again runs the posted work without moving the clock.
        tasks(0);
        tasks(500);
        // The clock moves 0.5 + 65 + 10 + 0 + 0.5 = 76 s in all, the hold included, so only the
        // prefix 1:1 is checked and frame timing cannot break the test.
        assertTrue(service.durationText.getText().toString().startsWith("1:1")); // 75 s and a few frames

        // Reject on an active call asks the adapter to disconnect and hides the incoming layout;
        // the call object itself lives on until it is destroyed below.
        service.rejectButton.performClick();
        assertTrue(disconnected);
        assertEquals(View.GONE, service.incomingLayout.getVisibility());

        // Destroying the call ends it for the service, which starts the popup with the looked-up
        // name and number as UName and UPhone.
        shadowOf(call).triggerCallDestroyed();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(trueCallerScreen.class.getName(), popup.getComponent().getClassName());
        assertEquals("Ann", popup.getStringExtra("UName"));
        assertEquals("5551234", popup.getStringExtra("UPhone"));
        // The ended call's overlay, timer and subscriptions are gone.
        assertNull(service.rootView.getParent());
        // durationUpdater is the timer runnable; no pending copy may remain once the call has
        // ended.
        assertFalse(service.handler.hasCallbacks(service.durationUpdater));
        assertTrue(service.callSubscription.isDisposed());

        // A withheld number has no handle.
        service = Robolectric.buildService(CallService.class).create().get();
        // A fresh service rung with an empty number: with no handle the line keeps the state and
        // an empty number.
        ring(service, "");
        assertEquals("RINGING\n", service.numberText.getText().toString());
    }

    @Test
    public void overlayShowsTheChosenBackgroundOrARandomDownloadedVideo() throws Exception {
        // Random-video flag on, nothing downloaded: the default wallpaper.
        CallService service = Robolectric.buildService(CallService.class).create().get();
        ring(service, "1");
        // getCreatedFromResId names the resource the drawable came from, so the check does not
        // rest on pixels.
        assertEquals(R.drawable.wallpaper4, shadowOf(service.backgroundImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, service.videoView.getVisibility());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "My_Video");
        // A directory named video0.mp4 is enough for an exists check; the non-short-circuit OR
        // runs both calls and passes if either one creates something.
        assertTrue(folder.mkdirs() | new File(folder, "video0.mp4").mkdir());
        // A fresh service per case, so no view state carries over from the previous ring.
        service = Robolectric.buildService(CallService.class).create().get();
        ring(service, "2");
        assertEquals(View.VISIBLE, service.videoView.getVisibility());

        // A chosen wallpaper replaces the random video.
        BackgroundManager backgrounds = new BackgroundManager(app);
        backgrounds.setDefaultCaller(false);
        // The caller path holds a drawable id as decimal text, the form the service loads as a
        // resource.
        backgrounds.setCallerPath(String.valueOf(R.drawable.wallpaper1));
        service = Robolectric.buildService(CallService.class).create().get();
        ring(service, "3");
        assertEquals(R.drawable.wallpaper1, shadowOf(service.backgroundImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, service.videoView.getVisibility());

        // Text of no known form shows wallpaper1, as the preview does.
        backgrounds.setCallerPath("R.drawable.wallpaper4");
        service = Robolectric.buildService(CallService.class).create().get();
        ring(service, "4");
        // The stored text cannot parse as a resource id and the random-video flag is still off
        // from above, so wallpaper1 is expected.
        assertEquals(R.drawable.wallpaper1, shadowOf(service.backgroundImage.getDrawable()).getCreatedFromResId());
    }

    /** Sets the default zone so that the local time is now half past the given hour. */
    private static void atHour(int hour) {
        // Milliseconds elapsed since midnight UTC today.
        long now = System.currentTimeMillis() % (24 * 3600_000L);
        // Offset = hour + 30 min − elapsed, so UTC time plus offset lands on half past the hour;
        // at 09:00 UTC, hour 12 gives an offset of +3.5 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * 3600_000L + 1800_000L - now), "test"));
    }

    @Test
    public void reminderPostsOnceInEachListedHourAndNoneOutside() throws Exception {
        ServiceController<DailyService> daily = Robolectric.buildService(DailyService.class).create();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Creating the service schedules an alarm whose PendingIntent targets AlarmReceiver;
        // destroying it must cancel that alarm.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        daily.destroy();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        AlarmReceiver receiver = new AlarmReceiver();
        // Noon is not a listed hour, so nothing posts.
        atHour(12);
        receiver.onReceive(app, new Intent());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // Two runs within the 11 o'clock hour post one notification, so a repeat in the same hour
        // is skipped.
        atHour(11);
        receiver.onReceive(app, new Intent());
        receiver.onReceive(app, new Intent());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Tapping the reminder opens PhotoCallscreen_HomeActivity.
        assertEquals(PhotoCallscreen_HomeActivity.class.getName(), shadowOf(shadowOf(notifications).getAllNotifications()
                .get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        atHour(12);
        receiver.onReceive(app, new Intent());
        Thread.sleep(5); // a notification's id is its post time in ms
        atHour(19);
        // The noon run posts nothing and 19 is a listed hour, so the count reaches two.
        receiver.onReceive(app, new Intent());
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        // Each run re-arms the receiver.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
    }
}
