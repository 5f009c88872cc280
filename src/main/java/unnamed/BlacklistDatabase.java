/*
 * Stores blocked numbers in a SQLite table and mirrors changes into the platform's blocked-numbers
 * provider. open must run before any query, insert or delete, because those use the database field
 * it sets. Every provider write goes through blockInSystem or unblockInSystem, which catch all
 * exceptions, so a refused provider call never stops the local change. The blocking switch read by
 * isBlockingOn lives in a separate preferences file and counts as on until set.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BlockedNumberContract;

/**
 * The app's own blacklist: one row per blocked number with an optional name. While blocking is on
 * (the blacklist screen's switch), added and deleted numbers also go into and out of the system's
 * blocked numbers.
 */
public class BlacklistDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "Blacklist";
    /**
     * Preferences file and key that hold the blocking switch; isBlockingOn reads them with a
     * default of true.
     */
    private static final String PREFS = "com.example.android.eb.BLACKLIST_SHARED_PREFERENCES";
    private static final String KEY_ONOFF = "com.example.android.eb.KEY_BLACKLIST_ONOFF";

    public final Context context;
    /**
     * Null until open is called; every query, insert and delete here goes through it.
     */
    public SQLiteDatabase database;

    public BlacklistDatabase(Context context) {
        super(context, "blacklist.db", null, 1);
        // The application context is kept, so the helper holds no reference to the screen that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // PhoneNumber is UNIQUE, so SQLite rejects a second row with the same text, and insert
        // then returns -1.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, PhoneNumber TEXT NOT NULL UNIQUE, Name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        database = getWritableDatabase();
    }

    /**
     * Returns the new row's id, or -1 when the number is already stored.
     */
    public long addNumber(String number, String name) {
        // A stored number returns -1 before any write, so a duplicate never reaches the system
        // list either.
        if (isStored(number)) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("PhoneNumber", number);
        values.put("Name", name);
        long id = database.insert(TABLE, null, values);
        // The system list changes only when the insert gave a row id and the switch is on. With
        // the switch off, the number stays only in the table until applyBlockedNumbers copies it.
        if (id > 0 && isBlockingOn()) {
            blockInSystem(number);
        }
        return id;
    }

    private boolean isStored(String number) {
        // Matching is on exact text, so "+15551234" and "5551234" count as different numbers.
        Cursor cursor = database.query(TABLE, new String[]{"_id"}, "PhoneNumber=?", new String[]{number}, null, null, null);
        boolean stored = cursor.getCount() > 0;
        cursor.close();
        return stored;
    }

    /** All rows, newest first. */
    public Cursor getBlacklist() {
        // Returns an open cursor that the caller must close; _id is included because CursorAdapter
        // needs it.
        return database.query(TABLE, new String[]{"_id", "PhoneNumber", "Name"}, null, null, null, null, "_id DESC");
    }

    public Cursor getAllNumbers() {
        return database.query(TABLE, new String[]{"PhoneNumber"}, null, null, null, null, null);
    }

    /**
     * Removes the row and takes its number out of the system's blocked numbers.
     */
    public boolean deleteNumber(int id, String number) {
        // The row is removed by id, but the system entry is removed by number text, so the caller
        // must pass the id and number of the same row.
        boolean deleted = database.delete(TABLE, "_id=?", new String[]{String.valueOf(id)}) > 0;
        // Unblocking does not depend on the blocking switch or on how many rows were deleted.
        unblockInSystem(number);
        return deleted;
    }

    /** Copies every stored number into the system's blocked numbers. */
    public void applyBlockedNumbers() {
        Cursor cursor = getAllNumbers();
        // Each number gets its own provider insert; a refused insert is skipped and the loop goes
        // on.
        while (cursor.moveToNext()) {
            blockInSystem(cursor.getString(0));
        }
        cursor.close();
    }

    /** Takes every stored number out of the system's blocked numbers; the blacklist keeps them. */
    public void removeBlockedNumbers() {
        Cursor cursor = getAllNumbers();
        while (cursor.moveToNext()) {
            // Each number gets its own provider delete by original number; a refused delete is
            // skipped and the loop goes on.
            unblockInSystem(cursor.getString(0));
        }
        cursor.close();
    }

    /** Stores the numbers blocked in the system (e.g. from the phone app) that are not stored yet. */
    public void updateBlockedNumbers() {
        try {
            // Reads only the original numbers. A throw at any point ends the import, and rows
            // inserted before it stay in the table.
            Cursor cursor = context.getContentResolver().query(BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                    new String[]{BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    // Null numbers and numbers already stored are skipped, so running this again
                    // adds nothing new. Imported rows get an empty name, which BlacklistAdapter
                    // shows as the number.
                    if (number != null && !isStored(number)) {
                        ContentValues values = new ContentValues();
                        values.put("PhoneNumber", number);
                        values.put("Name", "");
                        database.insert(TABLE, null, values);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Only the default phone app may read the system's blocked numbers.
        }
    }

    private boolean isBlockingOn() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ONOFF, true);
    }

    private void unblockInSystem(String number) {
        try {
            context.getContentResolver().delete(BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                    BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER + "=?", new String[]{number});
        } catch (Exception e) {
            // Only the default phone app may change the system's blocked numbers.
        }
    }

    private void blockInSystem(String number) {
        try {
            ContentValues values = new ContentValues();
            // The provider row carries only the number; the stored name stays in the local table.
            values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number);
            context.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
        } catch (Exception e) {
            // Only the default phone app may change the system's blocked numbers.
        }
    }
}
