/*
 * Decides from per-weekday flags in a private preferences file whether today is scheduled, and
 * sets or clears a separate triggered flag in the same file. Weekdays are matched by comparing
 * localized day names, and a weekday with no stored flag counts as scheduled.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helper to compute and check per-day schedule triggers.
 */
public class ScheduleHelper {

  /**
   * Preferences file name used by all three preference methods; the keys below live in it.
   */
  private static final String SP_SCHEDULE = "com.sampledev.android.eb.SP.SCHEDULE";
  private static final String KEY_SCHEDULE_DAY1 = "com.sampledev.android.eb.KEY_SCHEDULE_DAY1";
  private static final String KEY_SCHEDULE_DAY2 = "com.sampledev.android.eb.KEY_SCHEDULE_DAY2";
  private static final String KEY_SCHEDULE_DAY3 = "com.sampledev.android.eb.KEY_SCHEDULE_DAY3";
  private static final String KEY_SCHEDULE_DAY4 = "com.sampledev.android.eb.KEY_SCHEDULE_DAY4";
  private static final String KEY_SCHEDULE_DAY5 = "com.sampledev.android.eb.KEY_SCHEDULE_DAY5";
  private static final String KEY_SCHEDULE_DAY6 = "com.sampledev.android.eb.KEY_SCHEDULE_DAY6";
  private static final String KEY_SCHEDULE_DAY7 = "com.sampledev.android.eb.KEY_SCHEDULE_DAY7";
  /**
   * Flag that markTriggered sets to true and clearTriggered sets to false.
   */
  private static final String KEY_FROM_TRIGGERED = "com.sampledev.android.eb.KEY_FROM_TRIGGERED";

  /**
   * Returns the full localized name of a Calendar day-of-week constant by setting that field on
   * the current date and formatting the result. For example, 1 gives Sunday in an English locale.
   */
  public final String dayName(int day) {
    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.DAY_OF_WEEK, day);
    return dayFormat.format(calendar.getTime());
  }

  public boolean isScheduledToday(Context context) {
    SharedPreferences sp =
        context.getSharedPreferences(SP_SCHEDULE, Context.MODE_PRIVATE);
    // Today's name is formatted with the same pattern and locale as dayName, so the comparisons
    // below agree in any default locale.
    Calendar now = Calendar.getInstance();
    now.setTimeInMillis(System.currentTimeMillis());
    SimpleDateFormat fmt = new SimpleDateFormat("EEEE", Locale.getDefault());
    String dayName = fmt.format(now.getTime());

    // Checks the seven days in order, and only the day that matches today can pass. Its preference
    // defaults to true when absent, so an unset schedule returns true every day.
    if (dayName.equalsIgnoreCase(dayName(1))
        && sp.getBoolean(KEY_SCHEDULE_DAY1, true)) {
      return true;
    }
    if (dayName.equalsIgnoreCase(dayName(2))
        && sp.getBoolean(KEY_SCHEDULE_DAY2, true)) {
      return true;
    }
    if (dayName.equalsIgnoreCase(dayName(3))
        && sp.getBoolean(KEY_SCHEDULE_DAY3, true)) {
      return true;
    }
    if (dayName.equalsIgnoreCase(dayName(4))
        && sp.getBoolean(KEY_SCHEDULE_DAY4, true)) {
      return true;
    }
    if (dayName.equalsIgnoreCase(dayName(5))
        && sp.getBoolean(KEY_SCHEDULE_DAY5, true)) {
      return true;
    }
    if (dayName.equalsIgnoreCase(dayName(6))
        && sp.getBoolean(KEY_SCHEDULE_DAY6, true)) {
      return true;
    }
    return dayName.equalsIgnoreCase(dayName(7))
        && sp.getBoolean(KEY_SCHEDULE_DAY7, true);
  }

  public void markTriggered(Context context) {
    SharedPreferences sp =
        context.getSharedPreferences(SP_SCHEDULE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean(KEY_FROM_TRIGGERED, true);
    // apply updates the in-memory preferences at once and writes to disk asynchronously, without
    // reporting failure.
    editor.apply();
  }

  public void clearTriggered(Context context) {
    SharedPreferences sp =
        context.getSharedPreferences(SP_SCHEDULE, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean(KEY_FROM_TRIGGERED, false);
    editor.apply();
  }
}
