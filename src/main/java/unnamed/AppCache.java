/*
 * Holds static fields shared across the process. The splash fills the app lists and the update
 * values. Nothing here is persisted, so everything resets when the process restarts.
 */
package unnamed;

import com.lanvilin.callernamelocation.sdkData.CrossPlatformDatum;

import java.util.ArrayList;

/**
 * App-wide values kept in memory for the running process: the promoted apps the splash collects,
 * the server's update flag and address, and the caller screen's permission state.
 */
public class AppCache {

    // Every promoted app the splash merged (hotlinks, cross-platform, account-wise), in that order.
    public static ArrayList<CrossPlatformDatum> allApps = new ArrayList<>();
    // The first two hotlinks, or all apps when there are no hotlinks.
    public static ArrayList<CrossPlatformDatum> featuredApps = new ArrayList<>();
    // The server's "CF" flag ("true" asks for an update) and "CURL" address.
    public static String updateFlag;
    /**
     * Both update values stay null until the server response sets them.
     */
    public static String updateUrl;
    // "1" while the caller screen waits for a permission from a settings screen, else "0".
    public static String state = "0";
}
