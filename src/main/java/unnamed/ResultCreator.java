/*
 * Rebuilds a ConnectionDetails from a safe-parcel by reading fields by id until the object's end
 * position. Unknown ids are skipped. Fields that never appear keep their defaults of null, null
 * and zero.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // end is the end position of this object; fields are read until it is reached.
    int end = SafeParcelReader.validateObjectHeader(parcel);

    Bundle bundle = null;
    Feature[] features = null;
    int version = 0;

    while (parcel.dataPosition() < end) {
      int id = SafeParcelReader.readHeader(parcel);
      // Field ids 1, 2 and 3 map to the bundle, the feature array and the version. Any other id is
      // skipped over by its length, so extra fields do not break reading.
      switch (SafeParcelReader.getFieldId(id)) {
        case 1:
          bundle = SafeParcelReader.createBundle(parcel, id);
          break;
        case 2:
          features = SafeParcelReader.createTypedArray(parcel, id, Feature.CREATOR);
          break;
        case 3:
          version = SafeParcelReader.readInt(parcel, id);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, id);
          break;
      }
    }

    // Confirms that reading stopped exactly at the end position, and throws otherwise.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConnectionDetails(bundle, features, version);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionDetails[size];
  }
}
