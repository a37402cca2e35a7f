/*
 * Rebuilds a GameQQGroupInfo from a Parcel by handing it to the class's Parcel constructor, and
 * allocates typed arrays for Android unmarshalling.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameQQGroupInfoCreator implements Parcelable.Creator {
    GameQQGroupInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GameQQGroupInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameQQGroupInfo[size];
    }
}
