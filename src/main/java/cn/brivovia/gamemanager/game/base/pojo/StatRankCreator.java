/*
 * Rebuilds StatRank objects from a Parcel through its protected constructor and allocates typed
 * StatRank arrays for Parcel array reads.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class StatRankCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new StatRank(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StatRank[size];
    }
}
