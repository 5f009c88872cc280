/*
 * Measures how long renderer tasks take while the timing flag is on. A renderer start stores the
 * clock time in the tracker. An end or a failure records the time elapsed since that start. Other
 * task types and ignored events are skipped.
 */
package unnamed;

public final class RendererTimingListener implements TaskEventListener {
  public final RenderTimingTracker tracker;

  public RendererTimingListener(RenderTimingTracker tracker) {
    this.tracker = tracker;
  }

  @Override public final void onStart(TaskType type, String signal) {
    Flag<Boolean> flag = FlagDefinitions.RENDERER_TIMING_ENABLED;
    // The flag is read on every callback rather than cached, so a change takes effect at the next
    // event.
    if (!AdClientRegistry.flags().getValue(flag).booleanValue()) {
      return;
    }
    if (TaskType.RENDERER != type) {
      return;
    }
    this.tracker.setStartTime(AdRuntime.clock().currentTimeMillis());
  }

  @Override public final void onEnd(TaskType type, String signal) {
    Flag<Boolean> flag = FlagDefinitions.RENDERER_TIMING_ENABLED;
    if (!AdClientRegistry.flags().getValue(flag).booleanValue()) {
      return;
    }
    if (TaskType.RENDERER != type) {
      return;
    }
    // A zero start time counts as unset and is skipped. For example, a start at 1000 and an end at
    // 1250 records 250.
    if (this.tracker.getStartTime() != 0L) {
      this.tracker.recordDuration(AdRuntime.clock().currentTimeMillis() - this.tracker.getStartTime());
    }
  }

  @Override public final void onFailure(TaskType type, String signal, Throwable error) {
    Flag<Boolean> flag = FlagDefinitions.RENDERER_TIMING_ENABLED;
    if (!AdClientRegistry.flags().getValue(flag).booleanValue()) {
      return;
    }
    if (TaskType.RENDERER != type) {
      return;
    }
    if (this.tracker.getStartTime() != 0L) {
      this.tracker.recordDuration(AdRuntime.clock().currentTimeMillis() - this.tracker.getStartTime());
    }
  }

  @Override public final void onIgnored(TaskType type, String signal) {

  }
}
