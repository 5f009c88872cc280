package unnamed;

/**
 * Stand-in (see Downloader): bytes received so far and the total (-1 when unknown).
 */
public class ProgressInfo {
    public final long currentBytes;
    public final long totalBytes;

    public ProgressInfo(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
