/*
 * Client-side binder proxy that turns each callback into a numbered transaction on the wrapped
 * IBinder: code 1 is sent with no arguments, and code 2 carries one parcelable payload.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdLoadCallbackProxy extends BinderProxyBase implements AdLoadCallback {
    public AdLoadCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override
    public final void notifyLoadStarted() throws RemoteException {
        sendTransaction(1, obtainRequestParcel());
    }

    @Override
    public final void notifyAdReady(CallbackPayload payload) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        // The payload is the only argument written to the request parcel.
        ParcelWriter.writeParcelable(parcel, payload);
        sendTransaction(2, parcel);
    }
}
