package com.norrirel.cs.spi.dto.user.screencast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator behind TextPasterListDTO.CREATOR; builds only that class.
 */
final class GetTextPasterListDTOCreator implements Parcelable.Creator {
    /**
     * @param parcel A Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TextPasterListDTO(parcel);
    }

    /**
     * @param i the number of items in this array.
     * @return Returns an array of the Parcelable class, with every entry initialized to null.
     */
    @Override
    public final Object[] newArray(int i) {
        return new TextPasterListDTO[i];
    }
}
