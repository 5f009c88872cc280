/*
 * Starts the AlarmReceiver alarm chain when the service is created and cancels it when the service
 * is destroyed; START_STICKY asks the system to recreate the service after it is killed, which
 * arms the chain again through onCreate.
 */
package com.lanvilin.callernamelocation.CallerScreen.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DailyService extends Service {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        return START_STICKY;

    }


    // Sets the AlarmReceiver alarm; the receiver re-arms itself each time it runs.
    public void createAlarmIntent(){
        Intent alarmIntent = new Intent(getBaseContext(),AlarmReceiver.class);
        alarmIntent.putExtra("first","first");
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT));

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        getApplicationContext();

        createAlarmIntent();
    }

    /**
     * Cancel matches on request code 0 and an intent equal by component, with extras ignored, so
     * this empty intent cancels the alarm that AlarmReceiver and createAlarmIntent set.
     */
    public void clearAlarm(){
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(
                PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(); cancels the AlarmReceiver alarm.
        clearAlarm();

    }
}
