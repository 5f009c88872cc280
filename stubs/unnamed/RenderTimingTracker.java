package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ads SDK's render timing tracker (the SDK is not served): keeps a start time and the durations recorded. */
public class RenderTimingTracker {
    private long startTime;
    public final List<Long> durations = new ArrayList<>();

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void recordDuration(long millis) {
        durations.add(millis);
    }
}
