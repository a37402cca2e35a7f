/*
 * Recreates a LikeGameInfo from a Parcel via its Parcel constructor and supplies typed
 * LikeGameInfo arrays when Android unmarshals lists of them.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LikeGameInfoCreator implements Parcelable.Creator {
    LikeGameInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LikeGameInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LikeGameInfo[size];
    }
}
