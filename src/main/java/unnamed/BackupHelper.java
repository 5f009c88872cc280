/*
 * Backs up the blacklist to CallBlocker/blacklist_backup.txt on the external storage and restores
 * it from there. Each line holds a number, a tab and a name, written from the BlacklistDatabase
 * cursor and read back through addNumber. Each method opens and closes its own database
 * connection.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes the blacklist to a file on the external storage and reads it back: one line per number,
 * the number and the name separated by a tab.
 */
public class BackupHelper {

    private final Context context;

    public BackupHelper(Context context) {
        // The application context is kept, so the helper never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    private File backupFile() {
        // Both backup and restore use this one path, so they always look at the same file.
        return new File(new File(Environment.getExternalStorageDirectory(), "CallBlocker"), "blacklist_backup.txt");
    }

    /** False when the storage is not mounted or the file can't be written. */
    public boolean createBackup() {
        // Returns false when the storage is unmounted, before the database or the file is touched.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        File file = backupFile();
        // The mkdirs result is not checked. A missing folder shows up as an IOException from the
        // FileWriter, which returns false.
        file.getParentFile().mkdirs();
        BlacklistDatabase database = new BlacklistDatabase(context);
        database.open();
        Cursor cursor = database.getBlacklist();
        try (FileWriter writer = new FileWriter(file)) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                // For example, number 9876543210 with name "Home" is written as
                // "9876543210\tHome\n". A null name is written as an empty string.
                writer.write(cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber")) + "\t"
                        + (name == null ? "" : name) + "\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The cursor and database close on success and on failure alike.
            cursor.close();
            database.close();
        }
    }

    public boolean backupExists() {
        return backupFile().exists();
    }

    /** Adds the backed-up numbers that are not stored yet. */
    public boolean restoreBackup() {
        BlacklistDatabase database = new BlacklistDatabase(context);
        database.open();
        // A missing backup file throws FileNotFoundException, an IOException, so the method
        // returns false.
        try (BufferedReader reader = new BufferedReader(new FileReader(backupFile()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // With a limit of 2, tabs inside the name stay in the name. A line with no tab
                // gives an empty name.
                String[] parts = line.split("\t", 2);
                // Empty lines are skipped, so a trailing newline adds nothing.
                if (!parts[0].isEmpty()) {
                    database.addNumber(parts[0], parts.length > 1 ? parts[1] : "");
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            database.close();
        }
    }
}
