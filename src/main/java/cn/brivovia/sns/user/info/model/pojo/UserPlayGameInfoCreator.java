/*
 * Rebuilds UserPlayGameInfo objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of them when Android unparcels arrays.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserPlayGameInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserPlayGameInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserPlayGameInfo[size];
    }
}
