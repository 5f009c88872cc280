/*
 * Thin wrapper over one private SharedPreferences file named "PreferenceStore". Every instance
 * opens the same file, so a value written through one instance is seen by all.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (disclaimer skip choice, caller-ID toggle, daily reminder flag),
 * kept in one SharedPreferences file.
 */
public class PreferenceStore {

    public final SharedPreferences sharedPreferences;

    public PreferenceStore(Context context) {
        sharedPreferences = context.getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after it, through any instance,
        // already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * The boxed result is never null, because getBoolean returns a primitive.
     */
    public Boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
