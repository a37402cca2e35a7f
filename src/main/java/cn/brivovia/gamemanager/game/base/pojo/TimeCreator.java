/*
 * Rebuilds Time objects from a Parcel through its package-private constructor and allocates typed
 * Time arrays for Parcel array reads.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new Time(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Time[size];
    }
}
