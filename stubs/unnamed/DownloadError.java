package unnamed;

/**
 * Stand-in (see Downloader): why a download failed.
 */
public class DownloadError {
    public final String message;

    public DownloadError(String message) {
        this.message = message;
    }
}
