/*
 * Parcelable factory used as GameReserveStatus.CREATOR; it rebuilds instances from a Parcel and
 * sizes typed arrays.
 */
package cn.brivovia.gamemanager.game.reserve;

import android.os.Parcel;
import android.os.Parcelable;

final class GameReserveStatusCreator implements Parcelable.Creator {
    GameReserveStatusCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GameReserveStatus(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameReserveStatus[size];
    }
}
