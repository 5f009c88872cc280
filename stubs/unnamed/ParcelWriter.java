package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the ads SDK's parcel helper (not served): writes a binder call's parcelable argument.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Binder-call form: a presence int (0 or 1), then the object itself. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
