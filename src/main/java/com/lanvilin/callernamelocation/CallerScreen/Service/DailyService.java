package com.lanvilin.callernamelocation.CallerScreen.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DailyService extends Service {


    @Override
    public int onStartCommand(Intent intent, int flags, int startId){

        // START_STICKY has the system recreate the service after it is killed, passing a null
        // intent, so onCreate runs again.
        return START_STICKY;

    }


    // The intent is built but never scheduled
    public void createAlarmIntent(){
        Intent alarmIntent = new Intent(getBaseContext(),AlarmReceiver.class);
        alarmIntent.putExtra("first","first");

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

    public void clearAlarm(){
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(); clearAlarm has an empty body.
        clearAlarm();

    }
}
