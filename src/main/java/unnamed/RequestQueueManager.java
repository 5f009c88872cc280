/*
 * Creates one Volley queue for the whole process on first use and hands requests to it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;
    private final RequestQueue requestQueue;

    private RequestQueueManager(Context context) {
        // Built on the application context, so the queue holds no reference to the first caller's
        // screen.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so two first calls cannot build two queues; after the first call, the context
     * passed in is ignored.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public <T> void add(Request<T> request) {
        requestQueue.add(request);
    }
}
