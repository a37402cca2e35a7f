/*
 * Rebuilds Status objects from a Parcel through its protected constructor and allocates typed
 * Status arrays for Parcel array reads.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new Status(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
