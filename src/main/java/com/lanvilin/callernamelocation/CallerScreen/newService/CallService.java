/*
 * Acts as the in-call screen: for each call the telecom system adds, it draws a full-screen
 * overlay window with ringing and in-call controls over a chosen image or video background, plays
 * the default ringtone and vibrates. A subscription to CallManager.state switches the overlay from
 * ringing to in-call on any other state, starts the duration timer on ACTIVE and shows the state
 * label above the number. Button presses go to CallManager for answer, hangup and hold, or to
 * AudioManager for mute and speaker. When the call is destroyed, subscriptions, timer and overlay
 * are torn down, trueCallerScreen opens with the caller's name and number, and the service stops.
 * Views and call data live in instance fields, so a later onCallAdded reassigns them.
 */
package com.lanvilin.callernamelocation.CallerScreen.newService;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallService;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import com.lanvilin.callernamelocation.CallerScreen.Service.NLService;
import com.lanvilin.callernamelocation.CallerScreen.trueCallerScreen;
import com.lanvilin.callernamelocation.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.BackgroundManager;
import unnamed.CallManager;
import unnamed.PreferenceStore;

public class CallService extends InCallService {

    public ConstraintLayout incomingLayout ;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * ringingLayout holds the ringing controls and is hidden once the state leaves RINGING, when
     * inCallLayout and optionsLayout are shown instead.
     */
    public ConstraintLayout ringingLayout,inCallLayout,optionsLayout;
    public String callerNumber;
    public View rootView;
    public PreferenceStore prefs;
    public VideoView videoView;

    public ImageView backgroundImage;

public TextView usernameText;
public TextView numberText;
public TextView durationText;
    /**
     * startTime, elapsedMillis and totalMillis are uptime milliseconds; minutes, seconds and
     * millis are derived from totalMillis by durationUpdater.
     */
    public long startTime;
    public long elapsedMillis;
    public int minutes;
    public int seconds;
    public int millis;
    public long totalMillis = 0;
public ImageView acceptButton,rejectButton,rejectButton2,speakerButton,holdButton,muteButton,dialpadButton,addCallButton,videoCallButton,recordButton,collapseButton;
    public Handler handler;
    /**
     * Adds the time since startTime to baseDuration: with baseDuration 65,000 and 10,500 ms
     * elapsed, totalMillis is 75,500, or 75 s, shown as 1:15 with millis 500. uptimeMillis pauses
     * in deep sleep, so such time is not counted. Posting itself with no delay reruns it on each
     * turn of the handler's loop until onCallDestroyed removes all handler callbacks.
     */
    public Runnable durationUpdater = new Runnable() {
        @Override
        public void run() {
            elapsedMillis = SystemClock.uptimeMillis() - startTime;
            totalMillis = baseDuration + elapsedMillis;
            seconds = (int) (totalMillis / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            millis = (int) (totalMillis % 1000);

            // Update UI with updated duration
            durationText.setText(minutes + ":" + String.format("%02d", seconds));

            // Keep updating the duration
            handler.postDelayed(this, 0);
        }
    };
    /**
     * Time counted before the timer was last restarted; 0 until the first ACTIVE state copies
     * totalMillis into it.
     */
    public long baseDuration;
    public String callerName;
    public BackgroundManager backgroundSettings;
    public Context context;

    public boolean callActive ;
    public LinearLayout keyboardLayout;

    /**
     * Holds this call's two state subscriptions; disposed in onCallDestroyed.
     */
    public CompositeDisposable callSubscription;
    public CallManager callController;

    /**
     * Static accessors give the inner HeadsetHookSender and the call callbacks the controller and
     * duration view of a given service instance.
     */
    public static CallManager getController(CallService service) {
        return service.callController;
    }

    public static TextView getDurationText(CallService service) {
        return service.durationText;
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // context, prefs and backgroundSettings must be set before showCallOverlay, which reads
        // context and, through setupCallButtons, prefs and backgroundSettings.
        context = this;
        prefs = new PreferenceStore(this);
        backgroundSettings = new BackgroundManager(context);


        // The scheme-specific part of a tel: URI is the bare number, e.g. tel:5551234 gives
        // 5551234. A withheld number has no handle and gives "".
        callerNumber=call.getDetails().getHandle() == null ? "" : call.getDetails().getHandle().getSchemeSpecificPart();
        Log.e("@@@","AAVE_CHE");

        // Builds the overlay before any state subscription exists, because onCallStateChanged uses
        // the buttons, layouts, ringtone and vibrator created there.
        showCallOverlay(call);

        call.registerCallback(new Call.Callback() {
            @Override
            public void onDetailsChanged(Call call, Call.Details details) {
                super.onDetailsChanged(call, details);

            }

            @Override
            public void onCallDestroyed(Call call) {
                super.onCallDestroyed(call);
                // Runs after the overlay exists, so incomingLayout is set here. The call's
                // subscriptions, its timer and its overlay window end with it.
                getController(CallService.this).hangup();
                callActive = false;
                incomingLayout.setVisibility(View.GONE);
                callSubscription.dispose();
                handler.removeCallbacksAndMessages(null);
                // The parent check skips removal when addView failed in showCallOverlay and the
                // view was never attached, since removeView on an unattached view throws.
                if (rootView.getParent() != null) windowManager.removeView(rootView);
                openCallerScreen();
                stopSelf();

            }
        });

        // The call is handed to CallManager before subscribing, and onCallStateChanged then
        // receives each int state from the static CallManager.state stream.
        new CallManager().setCall(call);
        callSubscription = new CompositeDisposable();
        callSubscription.add( CallManager.state.subscribe(callState -> onCallStateChanged(callState)));
        // Acts once on the first DISCONNECTED state, one second later, hiding the overlay and
        // stopping the service, unless the call's end in onCallDestroyed has disposed it first.
        callSubscription.add( CallManager.state.filter(callState -> callState ==Call.STATE_DISCONNECTED).delay(1, TimeUnit.SECONDS, Schedulers.from(ContextCompat.getMainExecutor(this))).firstElement().subscribe(disconnectedState -> {

            incomingLayout.setVisibility(View.GONE);
            stopSelf();
        }));
    }

    /**
     * Starts trueCallerScreen with the caller details as extras; callerName is "" for a number not
     * in contacts. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a service, not an
     * activity.
     */
    public void openCallerScreen(){

        Intent intent = new Intent(context, trueCallerScreen.class);
        intent.putExtra("State","M");
        intent.putExtra("UName",callerName);
        intent.putExtra("UPhone",callerNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        new CallManager().setCall(call);
    }

    /**
     * Answers by sending a headset-hook press (down then up) to the telecom media session, on a
     * background thread. getActiveSessions needs NLService enabled as a notification listener;
     * otherwise it throws SecurityException, which is caught here and the call is answered directly.
     */
    public class HeadsetHookSender implements Runnable {
        public final Context context;

        public HeadsetHookSender(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                // Below API 21 nothing is sent and the call is not answered from here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaSessionManager manager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                    List<MediaController> controllers = manager.getActiveSessions(new ComponentName(context, NLService.class));
                    for (MediaController controller : controllers) {

                        // Only the telecom session receives the key, and the loop stops after the
                        // first one; if no such session is active, nothing is sent and no
                        // exception reaches the fallback.
                        if ("com.android.server.telecom".equals(controller.getPackageName())) {
                            controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                            controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                            break;
                        }
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                getController(CallService.this).answer();
            }

        }


    }
    public Ringtone ringtone;
    public Vibrator vibrator;
    /**
     * Gives the label shown above the number; a state outside the listed constants is logged and
     * shown as UNKNOWN.
     */
    public static String stateToString(int state) {
        switch (state) {
            case Call.STATE_ACTIVE:
                return "ACTIVE";
            case Call.STATE_DIALING:
                return "DIALING";
            case Call.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case Call.STATE_HOLDING:
                return "HOLDING";
            case Call.STATE_NEW:
                return "NEW";
            case Call.STATE_RINGING:
                return "RINGING";
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                return "SELECT_PHONE_ACCOUNT";
            case Call.STATE_CONNECTING:
                return "CONNECTING";
            case Call.STATE_DISCONNECTING:
                return "DISCONNECTING";
            default:
                Log.d("CallService", "Unknown state " + state);
                return "UNKNOWN";
        }
    }
    /**
     * Runs for each emitted state. Any state other than RINGING hides the accept button and
     * ringing controls, shows the in-call and option controls, and stops vibration and ringtone,
     * so showCallOverlay must have run first.
     */
    public Consumer<? super Integer> onCallStateChanged(int callState) {
        if(callState==Call.STATE_RINGING){
            acceptButton.setVisibility(View.VISIBLE);
        }
        else{
            acceptButton.setVisibility(View.GONE);
            ringingLayout.setVisibility(View.GONE);
            inCallLayout.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.VISIBLE);
            vibrator.cancel();
            ringtone.stop();

        }
        if(callState== Call.STATE_ACTIVE){
            durationText.setVisibility(View.VISIBLE);

            // Start the duration timer shortly after the call becomes active; after a hold it
            // goes on from the time already shown, with a single updater.
            handler.postDelayed(() -> {

                handler.removeCallbacks(durationUpdater);
                // After a 1:05 call goes on hold and back, totalMillis is 65,000, so the count
                // restarts from 1:05 and not 0:00.
                baseDuration = totalMillis;
                startTime = SystemClock.uptimeMillis();

                durationUpdater.run();

            }, 500);

        }

        numberText.setText(stateToString(callState)+"\n"+callerNumber);
        // The reject button shows only while dialing, ringing or active; holding, connecting and
        // every other state hide it.
        if(Arrays.asList(new Integer[]{Call.STATE_DIALING, Call.STATE_RINGING, Call.STATE_ACTIVE}).contains( callState)){
            rejectButton.setVisibility(View.VISIBLE);
        }
        else{
            rejectButton.setVisibility(View.GONE);
        }


        return null;
    }

    public final void applyTypeface() {
        // Typeface.createFromAsset throws if Roboto-Medium.ttf is missing from assets; the font is
        // loaded anew each time this method runs.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        usernameText.setTypeface(typeface);
        numberText.setTypeface(typeface);


    }

    public void showCallOverlay(Call call) {
        Log.e("call","again");
        windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);

        // Create a layout parameters object for the overlay
        int layoutParamsType;
        // TYPE_APPLICATION_OVERLAY is required for overlays from Android 8.0, and earlier versions
        // use TYPE_SYSTEM_ERROR; either needs the draw-over-other-apps permission, and a refusal
        // surfaces at addView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParamsType = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // This three-argument constructor makes the window match the screen in width and height.
        layoutParams = new WindowManager.LayoutParams(
                layoutParamsType,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT
        );
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater !=null){
            rootView=inflater.inflate(R.layout.callerscreen_activity_preview,null);
        }
        // The immersive sticky flags lay the view out full screen and hide the navigation bar.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
        // The ringtone and the vibration keep going until onCallStateChanged sees a state other
        // than RINGING.
        ringtone.play();
        // Get instance of Vibrator from current Context
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Values alternate off and on times, starting with off, so this gives 1 s off and 1 s on;
        // repeat index 0 loops from the start until cancel() runs.
        long pattern[] = {1000, 1000, 1000, 1000, 1000};
        vibrator.vibrate(pattern, 0);
        incomingLayout = rootView.findViewById(R.id.incomingLay);
        ringingLayout = rootView.findViewById(R.id.test);
        inCallLayout = rootView.findViewById(R.id.test1);
        optionsLayout = rootView.findViewById(R.id.options);
        videoView =rootView.findViewById(R.id.andExoPlayerView);

        usernameText= rootView.findViewById(R.id.username);
        numberText= rootView.findViewById(R.id.usernumber);
        backgroundImage = rootView.findViewById(R.id.backgroundimage);
        rejectButton = rootView.findViewById(R.id.reject);
        rejectButton2 = rootView.findViewById(R.id.reject1);
        acceptButton = rootView.findViewById(R.id.accept);
        keyboardLayout = rootView.findViewById(R.id.KeyboardLayout);
        speakerButton = rootView.findViewById(R.id.speaker);
        holdButton = rootView.findViewById(R.id.callhold);
        durationText = rootView.findViewById(R.id.callduration);
        muteButton = rootView.findViewById(R.id.mic_mute);
        dialpadButton = rootView.findViewById(R.id.dialpad);
        addCallButton = rootView.findViewById(R.id.addcall);
        videoCallButton = rootView.findViewById(R.id.videocall);
        recordButton = rootView.findViewById(R.id.record);
        collapseButton = rootView.findViewById(R.id.Collspane);
        // The handler is bound to the thread running onCallAdded, so the timer updates views on
        // that thread.
        handler = new Handler();
        callController = new CallManager();



        numberText.setText(callerNumber);
        // The contact name goes to the overlay and to callerName, which openCallerScreen sends on;
        // both are "" for a withheld or unknown number.
        usernameText.setText(lookupContactName(callerNumber,  this));
        callerName = lookupContactName(callerNumber,  this);


        applyTypeface();
        setupCallButtons();
        try {
            // A failed addView is only printed: the ringtone, vibration and subscriptions still
            // run with no overlay on screen.
            windowManager.addView(rootView,layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the bare number set above with the current state label and the number on two
        // lines, e.g. RINGING then 5551234.
        numberText.setText(stateToString(call.getState())+"\n"+callerNumber);
    }


    /**
     * A stored background is either a path ending in .jpg, .png or .mp4, or a decimal resource ID.
     * Any other value shows wallpaper1.
     */
    public void setupCallButtons(){


          // In default-caller mode a random file from Downloads/My_Video plays; every file in the
          // folder is a candidate whatever its type, so with three files nextInt(3) picks index 0,
          // 1 or 2. A missing folder (listFiles gives null), an empty one, or an exception from
          // setVideoPath shows wallpaper4.
          if(backgroundSettings.isDefaultCaller()){
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator+"My_Video";
            File directory = new File(path);
            File[] files = directory.listFiles();

            List<String> result = new ArrayList<String>();
            if (files != null) {
                for(int i=0; i<files.length; i++) {
                    result.add(files[i].getAbsolutePath());
                }
            }
            backgroundImage.setVisibility(View.GONE);
              videoView.setVisibility(View.VISIBLE);
              if(result.size()>0){
              try {

                  videoView.setVideoPath(result.get(new Random().nextInt(result.size())));
                  videoView.start();
                  // Restarting on completion makes the video loop for as long as the overlay stays
                  // up.
                  videoView.setOnCompletionListener(mediaPlayer -> mediaPlayer.start());
              } catch (Exception e) {
                  backgroundImage.setVisibility(View.VISIBLE);
                  videoView.setVisibility(View.GONE);
                  backgroundImage.setImageResource(R.drawable.wallpaper4);

              }
          }
              else{
                  backgroundImage.setVisibility(View.VISIBLE);
                  videoView.setVisibility(View.GONE);
                  backgroundImage.setImageResource(R.drawable.wallpaper4);
              }

        }
          else {
              // Otherwise the stored caller path picks the background, and no stored value shows
              // wallpaper4.
              if (backgroundSettings.getCallerPath() != null) {

                  Log.e("@@@@@", "" + backgroundSettings.getCallerPath());

                  // .jpg and .png paths load through Glide; .mp4 plays and loops like the
                  // default-caller video.
                  if (backgroundSettings.getCallerPath().endsWith(".jpg") || backgroundSettings.getCallerPath().endsWith(".png")) {

                      Log.e("@@@@@", "" + backgroundSettings.getCallerPath());

                      Glide.with(this)

                              .load(backgroundSettings.getCallerPath())
                              .into(backgroundImage);
                      backgroundImage.setVisibility(View.VISIBLE);
                      videoView.setVisibility(View.GONE);

                  } else if (backgroundSettings.getCallerPath().endsWith(".mp4")) {
                      backgroundImage.setVisibility(View.GONE);
                      Log.e("@@@@@", "" + backgroundSettings.getCallerPath());
                      videoView.setVisibility(View.VISIBLE);
                      videoView.setVideoPath(backgroundSettings.getCallerPath());

                      videoView.start();
                      videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                          @Override
                          public void onCompletion(MediaPlayer mp) {
                              mp.start();
                          }
                      });
                  } else {
                      // Only strings of digits reach parseInt and are shown as a resource ID; a
                      // digit string above Integer.MAX_VALUE makes parseInt throw.
                      if (backgroundSettings.getCallerPath().matches("\\d+")) {

                          Log.e("@@@@@",  backgroundSettings.getCallerPath());
                          backgroundImage.setImageResource(Integer.parseInt(backgroundSettings.getCallerPath()));
                          backgroundImage.setVisibility(View.VISIBLE);
                          videoView.setVisibility(View.GONE);

                      } else {
                          // A value of no known form shows wallpaper1, as the preview does.
                          backgroundImage.setImageResource(R.drawable.wallpaper1);

                          backgroundImage.setVisibility(View.VISIBLE);

                          videoView.setVisibility(View.GONE);
                      }

                  }

              } else {

                  backgroundImage.setVisibility(View.VISIBLE);
                  backgroundImage.setImageResource(R.drawable.wallpaper4);
                  videoView.setVisibility(View.GONE);

              }
          }
        // answer() runs here only if starting the thread throws. A SecurityException inside
        // HeadsetHookSender is caught there, and HeadsetHookSender answers the call itself.
        acceptButton.setOnClickListener(v -> {

            try {
                new Thread(new HeadsetHookSender(context)).start();
            } catch (Exception e) {
                e.printStackTrace();
                getController(CallService.this).answer();
            }
        });


        // Both reject buttons hang up through callController and hide the call content even when
        // hangup throws; the rest of the teardown follows in onCallDestroyed.
        rejectButton.setOnClickListener(v -> {

            try {
                callController.hangup();

            } catch (Exception e) {
                e.printStackTrace();
            }
            incomingLayout.setVisibility(View.GONE);

        });
        rejectButton2.setOnClickListener(v -> {

            try {
                callController.hangup();

            } catch (Exception e) {
                e.printStackTrace();
            }
            incomingLayout.setVisibility(View.GONE);

        });


        if(prefs.getBooleanOrDefault("alvideo", false))
        prefs.getStringOrDefault("videouri", null);

        if(prefs.getBooleanOrDefault("isColor", false))
              prefs.getStringOrDefault("coloruri", null);


        muteButton.setOnClickListener(v -> {

            // The button's background is its only on/off memory: matching circle_btn_bg means off,
            // so the press switches it to the selected look.
            if (muteButton.getBackground().getConstantState() == getResources().getDrawable(R.drawable.circle_btn_bg).getConstantState()  ){
                muteButton.setBackgroundResource(R.drawable.circle_btn_bg_selected);
            } else {
                muteButton.setBackgroundResource(R.drawable.circle_btn_bg);
            }

            // Mute flips whatever AudioManager currently reports, after switching to communication
            // mode.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if(audioManager.isMicrophoneMute()) {
                audioManager.setMicrophoneMute(false);
            } else {
                audioManager.setMicrophoneMute(true);
            }
            audioManager.setMode(audioManager.getMode());
        });
        speakerButton.setOnClickListener(v -> {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

            // An unselected speaker button turns speakerphone on and marks itself selected; a
            // selected one turns it off.
            if (speakerButton.getBackground().getConstantState() == getResources().getDrawable(R.drawable.circle_btn_bg).getConstantState()){
                    speakerButton.setBackgroundResource(R.drawable.circle_btn_bg_selected);
                audioManager.setWiredHeadsetOn(false);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);}
            else{
                speakerButton.setBackgroundResource(R.drawable.circle_btn_bg);
                audioManager.setSpeakerphoneOn(false);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        });





        holdButton.setOnClickListener(v -> {
            // Same background test as mute: unselected puts the call on hold through
            // callController, selected releases it.
            if (holdButton.getBackground().getConstantState() == getResources().getDrawable(R.drawable.circle_btn_bg).getConstantState()){
                    holdButton.setBackgroundResource(R.drawable.circle_btn_bg_selected);
                callController.hold();

            }
            else{
                holdButton.setBackgroundResource(R.drawable.circle_btn_bg);
                callController.unhold();
            }
        });

        addCallButton.setOnClickListener(v -> openDialer());

        // The dialpad takes the place of the option row and slides keyboardLayout up;
        // collapseButton brings the options back and plays the downward animation on the keypad.
        dialpadButton.setOnClickListener(v -> {
                keyboardLayout.setVisibility(View.VISIBLE);
                Animation animation1 = AnimationUtils.loadAnimation(context,
                        R.anim.up_anim);
            keyboardLayout.startAnimation(animation1);
            optionsLayout.setVisibility(View.GONE);

        });

        collapseButton.setOnClickListener(v -> {
            optionsLayout.setVisibility(View.VISIBLE);

            Animation animation1 = AnimationUtils.loadAnimation(context,
                    R.anim.down_anim);
            keyboardLayout.startAnimation(animation1);
        });


        // The shake starts once, when the overlay is built.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibration);
        acceptButton.startAnimation(shake); // starts animation
    }
    public void openDialer() {
        // ACTION_DIAL opens a dialer without placing a call; NEW_TASK is needed to start it from a
        // service, and a device with no dialer only prints the exception.
        Intent dial = new Intent(Intent.ACTION_DIAL);
        dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dial.putExtra("add_call_mode", true); // Add this flag to indicate the intent is for adding a call
        try {
            startActivity(dial);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * PhoneLookup matches a number regardless of its formatting. Uri.encode keeps '+', '#' and
     * similar inside the path. Returns the first match's display name, or "" when none matches
     * or the number is withheld (""). The query needs READ_CONTACTS.
     */
    public String lookupContactName(String phoneNumber, Context context) {
        if (phoneNumber.isEmpty()) return "";
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        String[] projection = new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        String contactName = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Index 0 is DISPLAY_NAME, the only projected column; only the first matching row
                // is read.
                contactName = cursor.getString(0);
            }
            cursor.close();
        }
        return contactName;
    }
}
