/*
 * Posts a reminder notification during listed hours of the day, driven by an alarm that fires this
 * receiver about once a minute. Each run re-arms the alarm first, then reads the current hour and
 * compares it with the comma-separated hours in the notification_time string. A persisted "daily"
 * flag lets only the first run inside a matching hour post, and the first run in a non-matching
 * hour clears it. Tapping the notification opens PhotoCallscreen_HomeActivity.
 */
package com.lanvilin.callernamelocation.CallerScreen.Service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lanvilin.callernamelocation.CallerScreen.PhotoCallscreen_HomeActivity;
import com.lanvilin.callernamelocation.R;

import java.util.Calendar;

import unnamed.PreferenceStore;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Filled from notification_time on every onReceive, so matchesHour must not run before that;
     * each entry is compared with the 0 to 23 hour that Calendar.HOUR_OF_DAY gives.
     */
    public String hours [];
    public PreferenceStore prefs;


    /**
     * Parses each entry with Integer.parseInt, which does not trim, so an entry such as " 9"
     * throws NumberFormatException; with hours "9,21" and hour 21, the second entry returns true.
     */
    public boolean matchesHour(int hour){
        for (String listedHour:hours){
            if ( Integer.parseInt(listedHour)==hour) {

                return true;}

        }
        return false;
    }

    public void showNotification(Context context,String title,String message){


        // Request code 0 with an equal intent yields the same PendingIntent each time, so every
        // posted notification opens the home activity through one token.
        Intent push = new Intent(context, PhotoCallscreen_HomeActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, push, 0);
        Notification.Builder notification = null;
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        String channelId = "notification_id";
        // Android 8.0 and later need a channel, so the builder is tied to "notification_id" and
        // the channel is registered with high importance before notify; older versions take the
        // priority on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "notification";
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            notification = new Notification.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_launcher_background)
                    .setChannelId(channelId)
                    .setContentIntent(contentIntent).setContentTitle(title)
                    .setContentText(message).setAutoCancel(true);
            Notification build = notification.build();


                 build.flags|= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;



            if(mNotificationManager != null){
                mNotificationManager.createNotificationChannel(channel);
            }
        } else {
            notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher_background)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(contentIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true);
            Notification build = notification.build();


            build.flags|= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

        }
        // Setting a colour needs API 21; both branches set the same small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.setSmallIcon(R.drawable.ic_launcher_background);
            notification.setColor(context.getResources().getColor(R.color.black));
        } else {
            notification.setSmallIcon(R.drawable.ic_launcher_background);
        }



        Notification build = notification.build();


        build.flags|= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;


        if(mNotificationManager != null){
            // The ID is the clock time cut to an int, so notifications posted in different
            // milliseconds get different IDs and sit side by side instead of replacing each other.
            mNotificationManager.notify((int) System.currentTimeMillis(), notification.build());
        }

    }



    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RRR", "Receiver");
        hours = context.getString(R.string.notification_time).split(",");
        prefs = new PreferenceStore(context);
        intent.getStringExtra("first");
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.putExtra("first", "second");

        AlarmManager alarmManager = (AlarmManager) context.
                getSystemService(Context.ALARM_SERVICE);
        // Re-arms this receiver one minute ahead (1000*60 = 60,000 ms) on every run, so the chain
        // keeps going only while each run reaches this line.
        alarmManager.set(
                AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+1000*60,
                PendingIntent.getBroadcast(context, 0,
                        alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // With hours "9,10", the notification at 9:00 leaves the flag true through 10:59, so hour
        // 10 posts nothing of its own; the first run at 11:00 resets it.
        Boolean alreadyShown = prefs.getBooleanOrDefault("daily", false);
        Log.d("HHH",""+hour);
        if (matchesHour(hour)) {
            Log.d("HHH","Hour matched");
            if (!alreadyShown) {
                showNotification(context,context.getString(R.string.notification_tital),context.getString(R.string.notification_message));
                prefs.putBoolean("daily",true);
            }
        }
        else {
            prefs.putBoolean("daily",false);

        }
        Log.d("HHH","func end");

    }
}
