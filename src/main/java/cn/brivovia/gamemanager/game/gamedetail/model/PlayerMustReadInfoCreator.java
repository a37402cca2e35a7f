/*
 * Builds a PlayerMustReadInfo from a Parcel by delegating to its Parcel constructor, and returns
 * typed PlayerMustReadInfo arrays when Android unmarshals several of them.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerMustReadInfoCreator implements Parcelable.Creator {
    PlayerMustReadInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PlayerMustReadInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlayerMustReadInfo[size];
    }
}
