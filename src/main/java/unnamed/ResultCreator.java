package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // validate is the end position of this object; fields are read until it is reached.
    int validate = ParcelReader.validateObjectHeader(parcel);

    Bundle bundle = null;
    ApiFeature[] qualities = null;
    int version = 0;

    while (parcel.dataPosition() < validate) {
      int id = ParcelReader.readHeader(parcel);
      // Field ids: 1 is the bundle, 2 the feature array, 3 the version. Unknown ids are skipped,
      // and absent fields stay null or 0.
      switch (ParcelReader.getFieldId(id)) {
        case 1:
          bundle = ParcelReader.createBundle(parcel, id);
          break;
        case 2:
          qualities = ParcelReader.createTypedArray(parcel, id, ApiFeature.CREATOR);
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
    ParcelReader.ensureAtEnd(parcel, validate);
    return new ConnectionDetails(bundle, qualities, version);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionDetails[size];
  }
}
