package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameDetail, which rebuilds each instance through its Parcel constructor.
 */
final class GameDetailCreator
implements Parcelable.Creator<GameDetail> {
    GameDetailCreator() {
    }

    @Override
    public final GameDetail createFromParcel(Parcel parcel) {
        return new GameDetail(parcel);
    }

    @Override
    public final GameDetail[] newArray(int size) {
        return new GameDetail[size];
    }
}
