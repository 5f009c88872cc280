package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

/** Stand-in for the ads SDK's background context (the SDK is not served): a context and its executor. */
public class BackgroundContext {
    public final Context context;
    public final Executor executor;

    public BackgroundContext(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }
}
