/*
 * One static string shared between screens; it stays empty until a screen sets it.
 */
package unnamed;

/**
 * Names the fragment that ActivityToFragment shows next; the screens that open it set it first.
 */
public class CallTypeHolder {

    public static String callType = "";
}
