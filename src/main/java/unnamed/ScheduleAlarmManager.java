/*
 * Keeps the blocking schedule in one preferences file and turns it into two repeating wake-up
 * alarms, one per receiver. enableSchedule and disableSchedule write the on/off flag first, then
 * set or cancel both alarms. The PendingIntents are rebuilt on every call with fixed request codes
 * 1 and 2, so a cancel finds the alarm set earlier and a new set replaces it.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lanvilin.callernamelocation.eb.MyAlarmReceiverFromSchedule;
import com.lanvilin.callernamelocation.eb.MyAlarmReceiverToSchedule;

import java.util.Calendar;

/**
 * The blocking schedule's stored times and on/off state, and its two daily alarms: at the From
 * time MyAlarmReceiverFromSchedule puts the numbers into the system's blocked numbers, at the To
 * time MyAlarmReceiverToSchedule takes them out again.
 */
public class ScheduleAlarmManager {

    private static final String SP_SCHEDULE = "com.sampledev.android.eb.SP.SCHEDULE";
    private static final String KEY_ONOFF = "com.sampledev.android.eb.KEY_SCHEDULE_ONOFF";

    private final Context context;
    private final SharedPreferences prefs;
    private final AlarmManager alarmManager;

    public ScheduleAlarmManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(SP_SCHEDULE, Context.MODE_PRIVATE);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /** Today at the From time (22:00 until one is chosen). */
    public long getFromTimeMillis() {
        // todayAt always uses today's date, even when that time has already passed; setDailyAlarm
        // moves a passed time forward.
        return todayAt(prefs.getInt("com.sampledev.android.eb.KEY_SCHEDULE_FROM_HOUR", 22),
                prefs.getInt("com.sampledev.android.eb.KEY_SCHEDULE_FROM_MINUTE", 0));
    }

    /** Today at the To time (07:00 until one is chosen). */
    public long getToTimeMillis() {
        return todayAt(prefs.getInt("com.sampledev.android.eb.KEY_SCHEDULE_TO_HOUR", 7),
                prefs.getInt("com.sampledev.android.eb.KEY_SCHEDULE_TO_MINUTE", 0));
    }

    public void enableSchedule() {
        prefs.edit().putBoolean(KEY_ONOFF, true).apply();
        setFromAlarm();
        setToAlarm();
    }

    public void disableSchedule() {
        prefs.edit().putBoolean(KEY_ONOFF, false).apply();
        cancelFromAlarm();
        cancelToAlarm();
    }

    public void setFromAlarm() {
        setDailyAlarm(getFromTimeMillis(), fromIntent());
    }

    public void setToAlarm() {
        setDailyAlarm(getToTimeMillis(), toIntent());
    }

    public void cancelFromAlarm() {
        alarmManager.cancel(fromIntent());
    }

    public void cancelToAlarm() {
        alarmManager.cancel(toIntent());
    }

    private void setDailyAlarm(long time, PendingIntent operation) {
        // A time already passed today first rings tomorrow.
        if (time <= System.currentTimeMillis()) {
            // At 23:00, a To time of 07:00 gives today 07:00, which has passed, so the first alarm
            // rings tomorrow at 07:00. One day is enough, because todayAt never returns a time
            // before today.
            time += AlarmManager.INTERVAL_DAY;
        }
        // Repeats once a day from the first time; RTC_WAKEUP wakes the device. Setting again with
        // an equal PendingIntent replaces the earlier alarm.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, operation);
    }

    private PendingIntent fromIntent() {
        // Request code 1 and the receiver class identify this alarm. FLAG_UPDATE_CURRENT keeps an
        // existing PendingIntent, so cancelFromAlarm matches the one that was set.
        return PendingIntent.getBroadcast(context, 1, new Intent(context, MyAlarmReceiverFromSchedule.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent toIntent() {
        return PendingIntent.getBroadcast(context, 2, new Intent(context, MyAlarmReceiverToSchedule.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The calendar starts from now, so the date and time zone are the current ones; only the hour,
     * minute, second and millisecond are replaced.
     */
    private static long todayAt(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
