package unnamed;

/**
 * Stand-in (see Downloader): a download listener.
 */
public interface OnPauseListener {

    void onPause();
}
