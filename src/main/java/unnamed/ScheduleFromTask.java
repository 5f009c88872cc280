/*
 * Runs on an AsyncTask worker thread: opens a BlacklistDatabase, has it apply every stored number
 * as blocked, closes it and returns 1 whatever the input.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Start of a scheduled blocking period: copies every stored number into the system's blocked
 * numbers.
 */
public class ScheduleFromTask extends AsyncTask<Integer, Integer, Integer> {

    private final Context context;

    public ScheduleFromTask(Context context) {
        // Only the application context is kept, so a running task holds no reference to the
        // activity that started it.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        BlacklistDatabase blacklistDatabase = new BlacklistDatabase(context);
        blacklistDatabase.open();
        blacklistDatabase.applyBlockedNumbers();
        blacklistDatabase.close();
        return 1;
    }
}
