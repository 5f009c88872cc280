package unnamed;

/**
 * Stand-in (see Downloader): told when the file is saved, or why it was not.
 */
public interface OnDownloadListener {

    void onComplete();

    void onError(DownloadError error);
}
