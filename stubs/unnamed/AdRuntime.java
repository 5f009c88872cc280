package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the ads SDK's runtime (the SDK is not served): its executors and its clock. */
public final class AdRuntime {
    private static final AdExecutors EXECUTORS = new AdExecutors();
    private static final Clock CLOCK = new Clock();

    private AdRuntime() {
    }

    public static AdExecutors executors() {
        return EXECUTORS;
    }

    public static Clock clock() {
        return CLOCK;
    }

    public static final class AdExecutors {
        private ExecutorService background;

        public synchronized Executor background() {
            if (background == null) {
                background = Executors.newSingleThreadExecutor(runnable -> {
                    Thread thread = new Thread(runnable, "ad-background");
                    thread.setDaemon(true);
                    return thread;
                });
            }
            return background;
        }
    }

    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
