package unnamed;

import android.os.RemoteException;

/** Stand-in for the ads SDK's ad-load callback interface (the SDK is not served). */
public interface AdLoadCallback {
    void notifyLoadStarted() throws RemoteException;

    void notifyAdReady(CallbackPayload payload) throws RemoteException;
}
