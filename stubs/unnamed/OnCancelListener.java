package unnamed;

/**
 * Stand-in (see Downloader): a listener for cancelled downloads; the app's listener holds no
 * method and nothing cancels here.
 */
public interface OnCancelListener {
}
