/*
 * Turns a Parcel back into a GameQQGroupInfos through that class's Parcel constructor and makes
 * GameQQGroupInfos arrays of the requested size for unmarshalling.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameQQGroupInfosCreator implements Parcelable.Creator {
    GameQQGroupInfosCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GameQQGroupInfos(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameQQGroupInfos[size];
    }
}
