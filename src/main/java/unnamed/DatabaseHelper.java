/*
 * Builds a lookup table of number series once, then answers prefix queries against it.
 * SQLiteOpenHelper runs onCreate, which creates the table and loads the whole asset, only when the
 * database file does not exist yet; createDatabase triggers that step. openDatabase must run
 * before getNumberDetails, because it sets the database field that the query uses.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The number series database: which operator and circle (location) hold the numbers that start
 * with a series, per dialling code. Its rows come from the text asset number_series.txt
 * ("code|series|operator|location" lines), loaded when the database is first created. Columns:
 * 0 _id, 1 code, 2 series, 3 operator, 4 location.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "number_series.db";
    private static final String ASSET = "number_series.txt";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE number_series (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " code TEXT, series TEXT, operator TEXT, location TEXT)");
        // One compiled insert is bound again for every line, rather than building SQL for each
        // row.
        SQLiteStatement insert = db.compileStatement(
                "INSERT INTO number_series (code, series, operator, location) VALUES (?, ?, ?, ?)");
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                // Lines that start with # and lines with fewer than four fields are skipped, and
                // fields after the fourth are ignored. The line "91|98765|A|B" binds 91, 98765, A
                // and B, each trimmed.
                if (line.startsWith("#") || parts.length < 4) {
                    continue;
                }
                for (int i = 0; i < 4; i++) {
                    insert.bindString(i + 1, parts[i].trim());
                }
                insert.executeInsert();
            }
        } catch (IOException e) {
            // The failure ends onCreate with an exception, so the helper does not record the
            // database as created, and the load is tried again on the next open.
            throw new IllegalStateException("Cannot read " + ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Creates the database and loads the number series into it, the first time only. */
    public void createDatabase() {
        getWritableDatabase();
    }

    public void openDatabase() {
        database = getReadableDatabase();
    }

    /**
     * The rows of the dialling code whose series the number starts with, longest series first;
     * with no number, all rows of the code.
     */
    public Cursor getNumberDetails(String number, String code) {
        // With a null number, every row of the code is returned in no set order.
        if (number == null) {
            return database.rawQuery("SELECT * FROM number_series WHERE code = ?",
                    new String[]{String.valueOf(code)});
        }
        // A series matches when it equals the first length(series) characters of the number. For
        // the number 9876543210, the series 98 and 9876 both match, and 9876 comes first.
        return database.rawQuery("SELECT * FROM number_series WHERE code = ?"
                        + " AND substr(?, 1, length(series)) = series ORDER BY length(series) DESC",
                new String[]{String.valueOf(code), number});
    }
}
