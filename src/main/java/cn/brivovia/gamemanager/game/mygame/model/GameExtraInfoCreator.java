package cn.brivovia.gamemanager.game.mygame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameExtraInfo, which rebuilds each instance through its Parcel constructor.
 */
final class GameExtraInfoCreator
implements Parcelable.Creator<GameExtraInfo> {
    GameExtraInfoCreator() {
    }

    @Override
    public final GameExtraInfo createFromParcel(Parcel parcel) {
        return new GameExtraInfo(parcel);
    }

    @Override
    public final GameExtraInfo[] newArray(int size) {
        return new GameExtraInfo[size];
    }
}
