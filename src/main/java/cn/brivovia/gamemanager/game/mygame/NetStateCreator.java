/*
 * Lets Android rebuild NetState objects from a Parcel and allocate typed NetState arrays of a
 * given size.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Parcel;
import android.os.Parcelable;

final class NetStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new NetState(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NetState[i];
    }
}
