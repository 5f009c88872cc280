/*
 * Mirrors ScheduleFromTask on an AsyncTask worker thread: opens a BlacklistDatabase, calls
 * removeBlockedNumbers, closes the database and always returns 1, whatever parameters are passed.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * End of a scheduled blocking period: takes every stored number out of the system's blocked
 * numbers (the app's own blacklist keeps them).
 */
public class ScheduleToTask extends AsyncTask<Integer, Integer, Integer> {

    private final Context context;

    public ScheduleToTask(Context context) {
        // Only the application context is kept, so a finished or destroyed activity is not held by
        // the task.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        BlacklistDatabase blacklistDatabase = new BlacklistDatabase(context);
        blacklistDatabase.open();
        blacklistDatabase.removeBlockedNumbers();
        blacklistDatabase.close();
        return 1;
    }
}
