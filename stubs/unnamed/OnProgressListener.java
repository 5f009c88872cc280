package unnamed;

/**
 * Stand-in (see Downloader): told of the bytes received so far.
 */
public interface OnProgressListener {

    void onProgress(ProgressInfo progressInfo);
}
