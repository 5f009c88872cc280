package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the file-download library the app uses, which is not served: a request names a url
 * and the folder and file name to save it as; a started task fetches it for real over
 * HttpURLConnection on a worker thread and reports on the main thread.
 */
public class Downloader {

    static final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadTask.Builder request(String url, String dirPath, String fileName) {
        return new DownloadTask.Builder(url, dirPath, fileName);
    }

    /** Runs the task that DownloadTask.start registered under this id, once. */
    public static void start(int downloadId) {
        DownloadTask task = tasks.remove(downloadId);
        if (task != null) {
            task.run();
        }
    }
}
