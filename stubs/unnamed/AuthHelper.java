package unnamed;

import android.content.Context;

/**
 * Stand-in for the app's authentication checks, whose library and keys are not available: every
 * check refuses by throwing, and nothing is decoded.
 */
public class AuthHelper {

    public static void verifyFibo(String fibo, String name, String key, Context context, int inc, int dec) {
        throw refused();
    }

    public static void verifyUser(String user, String name, String key, Context context, int inc, int dec) {
        throw refused();
    }

    public static void verifyFiboWithKey(String fibo, String key, Context context, int inc, int dec) {
        throw refused();
    }

    public static void verifyUserWithKey(String user, String name, String key, Context context) {
        throw refused();
    }

    private static SecurityException refused() {
        return new SecurityException("authentication refused");
    }
}
