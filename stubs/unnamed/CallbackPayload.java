package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the ads SDK's ad-ready payload (the SDK is not served): one result code. */
public class CallbackPayload implements Parcelable {
    public final int code;

    public CallbackPayload(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
