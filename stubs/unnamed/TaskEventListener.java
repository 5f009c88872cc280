package unnamed;

/** Stand-in for the ads SDK's task event listener (the SDK is not served). */
public interface TaskEventListener {
    void onStart(TaskType type, String signal);

    void onEnd(TaskType type, String signal);

    void onFailure(TaskType type, String signal, Throwable error);

    void onIgnored(TaskType type, String signal);
}
