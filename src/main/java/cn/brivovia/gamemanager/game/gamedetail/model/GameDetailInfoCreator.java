package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameDetailInfo, which rebuilds each instance through its Parcel constructor.
 */
final class GameDetailInfoCreator
implements Parcelable.Creator<GameDetailInfo> {
    GameDetailInfoCreator() {
    }

    @Override
    public final GameDetailInfo createFromParcel(Parcel parcel) {
        return new GameDetailInfo(parcel);
    }

    @Override
    public final GameDetailInfo[] newArray(int size) {
        return new GameDetailInfo[size];
    }
}
