/*
 * Wraps the private "BackgroundManager" preferences file with one getter and setter per setting.
 * Every setter writes with apply, so the value is visible to readers at once while the disk write
 * runs in the background. The defaults in the getters are what a fresh install sees.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The caller screen's settings: the chosen caller background (an image or video path, or a
 * drawable id as text), the random-video flag (a random file from Downloads/My_Video while no
 * background has been chosen), flash, vibration, the on/off switch, the auto-start prompt flag and
 * the caller video addresses the dashboard saved.
 */
public class BackgroundManager {

    public final SharedPreferences sharedPreferences;

    public BackgroundManager(Context context) {
        // Every instance opens the same file, so settings written through one instance are read by
        // any other.
        sharedPreferences = context.getSharedPreferences("BackgroundManager", Context.MODE_PRIVATE);
    }

    public String getCallerPath() {
        // Returns null until a background is chosen. Callers treat null as "no choice".
        return sharedPreferences.getString("background", null);
    }

    public void setCallerPath(String path) {
        sharedPreferences.edit().putString("background", path).apply();
    }

    public boolean isDefaultCaller() {
        // A fresh install reads true for random video, vibration and the on switch, and false for
        // flash and the prompt.
        return sharedPreferences.getBoolean("defaultCaller", true);
    }

    public void setDefaultCaller(boolean on) {
        sharedPreferences.edit().putBoolean("defaultCaller", on).apply();
    }

    public boolean isFlashEnabled() {
        return sharedPreferences.getBoolean("flash", false);
    }

    public void setFlashEnabled(boolean on) {
        sharedPreferences.edit().putBoolean("flash", on).apply();
    }

    public boolean isVibrationEnabled() {
        return sharedPreferences.getBoolean("vibration", true);
    }

    public void setVibrationEnabled(boolean on) {
        sharedPreferences.edit().putBoolean("vibration", on).apply();
    }

    public boolean isOn() {
        return sharedPreferences.getBoolean("on", true);
    }

    public void setOn(boolean on) {
        sharedPreferences.edit().putBoolean("on", on).apply();
    }

    public boolean isPromptShown() {
        return sharedPreferences.getBoolean("promptShown", false);
    }

    public void setPromptShown(boolean shown) {
        sharedPreferences.edit().putBoolean("promptShown", shown).apply();
    }

    public void saveVideoList(ArrayList<String> urls) {
        // The whole list is stored as one JSON array string, for example ["a","b"], and each call
        // replaces the earlier list entirely.
        sharedPreferences.edit().putString("videoUrls", new Gson().toJson(urls)).apply();
    }

    public ArrayList<String> getVideoUrls() {
        // The "[]" default makes an unsaved list come back as an empty ArrayList rather than null.
        return new Gson().fromJson(sharedPreferences.getString("videoUrls", "[]"),
                new TypeToken<ArrayList<String>>() { }.getType());
    }
}
