package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // end is the end position of this object; fields are read until it is reached.
    int end = ParcelReader.validateObjectHeader(parcel);

    Bundle bundle = null;
    ApiFeature[] features = null;
    int version = 0;

    while (parcel.dataPosition() < end) {
      int id = ParcelReader.readHeader(parcel);
      // Field ids: 1 is the bundle, 2 the feature array, 3 the version. Unknown ids are skipped,
      // and absent fields stay null or 0.
      switch (ParcelReader.getFieldId(id)) {
        case 1:
          bundle = ParcelReader.createBundle(parcel, id);
          break;
        case 2:
          features = ParcelReader.createTypedArray(parcel, id, ApiFeature.CREATOR);
          break;
        case 3:
          version = ParcelReader.readInt(parcel, id);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, id);
          break;
      }
    }

    // Confirms that reading stopped exactly at the object's recorded end.
    ParcelReader.ensureAtEnd(parcel, end);
    return new ConnectionDetails(bundle, features, version);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionDetails[size];
  }
}
