package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameDetailData, which rebuilds each instance through its Parcel constructor.
 */
final class GameDetailDataCreator
implements Parcelable.Creator<GameDetailData> {
    GameDetailDataCreator() {
    }

    @Override
    public final GameDetailData createFromParcel(Parcel parcel) {
        return new GameDetailData(parcel);
    }

    @Override
    public final GameDetailData[] newArray(int size) {
        return new GameDetailData[size];
    }
}
