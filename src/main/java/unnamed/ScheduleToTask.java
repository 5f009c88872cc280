package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.BlockedNumberContract;

/**
 * End of a scheduled blocking period: takes every stored number out of the system's blocked
 * numbers (the app's own blacklist keeps them).
 */
public class ScheduleToTask extends AsyncTask<Integer, Integer, Integer> {

    private final Context context;

    public ScheduleToTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        BlacklistDatabase blacklistDatabase = new BlacklistDatabase(context);
        blacklistDatabase.open();
        Cursor cursor = blacklistDatabase.getAllNumbers();
        try {
            while (cursor.moveToNext()) {
                context.getContentResolver().delete(BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                        BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER + "=?",
                        new String[]{cursor.getString(0)});
            }
            return 1;
        } catch (Exception e) {
            // Only the default phone app may change the system's blocked numbers.
            return -1;
        } finally {
            cursor.close();
            blacklistDatabase.close();
        }
    }
}
