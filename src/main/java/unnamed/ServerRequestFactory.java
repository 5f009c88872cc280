/*
 * Appends caller_videos.json to the base URL of the APIClient's client; the constructor stores
 * nothing from its Context.
 */
package unnamed;

import android.content.Context;

import com.lanvilin.callernamelocation.sdkData.APIClient;

/**
 * The address of the caller-video list, on the same server base as the SDK client.
 */
public class ServerRequestFactory {

    public ServerRequestFactory(Context context) {
    }

    public String getUrl() {
        return APIClient.getClient().baseUrl() + "caller_videos.json";
    }
}
