package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameHeadTipInfo, which rebuilds each instance through its Parcel constructor.
 */
final class GameHeadTipInfoCreator
implements Parcelable.Creator<GameHeadTipInfo> {
    GameHeadTipInfoCreator() {
    }

    @Override
    public final GameHeadTipInfo createFromParcel(Parcel parcel) {
        return new GameHeadTipInfo(parcel);
    }

    @Override
    public final GameHeadTipInfo[] newArray(int size) {
        return new GameHeadTipInfo[size];
    }
}
