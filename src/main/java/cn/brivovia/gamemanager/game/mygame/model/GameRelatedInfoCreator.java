package cn.brivovia.gamemanager.game.mygame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameRelatedInfo, which rebuilds each instance through its Parcel constructor.
 */
final class GameRelatedInfoCreator
implements Parcelable.Creator<GameRelatedInfo> {
    GameRelatedInfoCreator() {
    }

    @Override
    public final GameRelatedInfo createFromParcel(Parcel parcel) {
        return new GameRelatedInfo(parcel);
    }

    @Override
    public final GameRelatedInfo[] newArray(int size) {
        return new GameRelatedInfo[size];
    }
}
