package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in (see Downloader): one download of url into dirPath/fileName. The bytes go to a
 * temporary file that is renamed when complete, so a file of that name is always whole.
 */
public class DownloadTask {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartListener onStartListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadTask(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadTask setOnStartListener(OnStartListener listener) {
        onStartListener = listener;
        return this;
    }

    /** Nothing pauses a download here, so this listener is never called. */
    public DownloadTask setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** Nothing cancels a download here, so this listener is never called. */
    public DownloadTask setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadTask setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Registers the task with its listener and returns its id for Downloader.start. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        int id = nextId.getAndIncrement();
        Downloader.tasks.put(id, this);
        return id;
    }

    void run() {
        if (onStartListener != null) {
            onStartListener.onStart();
        }
        Thread worker = new Thread(this::download, "download-" + fileName);
        worker.setDaemon(true);
        worker.start();
    }

    private void download() {
        File target = new File(dirPath, fileName);
        File temp = new File(dirPath, fileName + "." + Thread.currentThread().getId() + ".temp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (onProgressListener != null) {
                        ProgressInfo info = new ProgressInfo(done, total);
                        mainHandler.post(() -> onProgressListener.onProgress(info));
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("Cannot rename " + temp + " to " + target);
            }
            mainHandler.post(() -> onDownloadListener.onComplete());
        } catch (IOException e) {
            temp.delete();
            DownloadError error = new DownloadError(e.toString());
            mainHandler.post(() -> onDownloadListener.onError(error));
        }
    }

    /** Builds the task of Downloader.request. */
    public static class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadTask build() {
            return new DownloadTask(url, dirPath, fileName);
        }
    }
}
