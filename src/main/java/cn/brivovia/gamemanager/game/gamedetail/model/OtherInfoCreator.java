/*
 * Restores an OtherInfo from a Parcel using the OtherInfo Parcel constructor and allocates
 * OtherInfo arrays of the requested length for Android.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OtherInfoCreator implements Parcelable.Creator {
    OtherInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new OtherInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OtherInfo[size];
    }
}
