package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameHeadHD, which rebuilds each instance through its Parcel constructor.
 */
final class GameHeadHDCreator
implements Parcelable.Creator<GameHeadHD> {
    GameHeadHDCreator() {
    }

    @Override
    public final GameHeadHD createFromParcel(Parcel parcel) {
        return new GameHeadHD(parcel);
    }

    @Override
    public final GameHeadHD[] newArray(int size) {
        return new GameHeadHD[size];
    }
}
