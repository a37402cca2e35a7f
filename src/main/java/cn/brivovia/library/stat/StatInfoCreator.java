/*
 * Parcelable creator for StatInfo that rebuilds instances through StatInfo's Parcel constructor
 * and allocates empty typed arrays.
 */
package cn.brivovia.library.stat;

import android.os.Parcel;
import android.os.Parcelable;

final class StatInfoCreator implements Parcelable.Creator<StatInfo> {

    @Override
    public final StatInfo createFromParcel(Parcel in) {
        return new StatInfo(in);
    }

    @Override
    public final StatInfo[] newArray(int size) {
        return new StatInfo[size];
    }
}
