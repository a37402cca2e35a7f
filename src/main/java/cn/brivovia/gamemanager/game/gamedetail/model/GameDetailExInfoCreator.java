package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameDetailExInfo, which rebuilds each instance through its Parcel constructor.
 */
final class GameDetailExInfoCreator
implements Parcelable.Creator<GameDetailExInfo> {
    GameDetailExInfoCreator() {
    }

    @Override
    public final GameDetailExInfo createFromParcel(Parcel parcel) {
        return new GameDetailExInfo(parcel);
    }

    @Override
    public final GameDetailExInfo[] newArray(int size) {
        return new GameDetailExInfo[size];
    }
}
