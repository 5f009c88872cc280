package unnamed;

/**
 * Stand-in (see Downloader): a download listener.
 */
public interface OnStartListener {

    void onStart();
}
