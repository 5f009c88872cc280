/*
 * Holds static slots for the shared "MyPref" file and its editor. They stay null until the caller
 * screen home assigns them.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * The caller screen home's shared "MyPref" file, its editor and the image addresses it last read.
 */
public class AppPreferences {

    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static String resultUriImage;
    public static String resultUriCameraImage;
}
