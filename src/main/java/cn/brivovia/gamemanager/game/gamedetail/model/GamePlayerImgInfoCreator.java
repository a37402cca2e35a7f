package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GamePlayerImgInfo, which rebuilds each instance through its Parcel constructor.
 */
final class GamePlayerImgInfoCreator
implements Parcelable.Creator<GamePlayerImgInfo> {
    GamePlayerImgInfoCreator() {
    }

    @Override
    public final GamePlayerImgInfo createFromParcel(Parcel parcel) {
        return new GamePlayerImgInfo(parcel);
    }

    @Override
    public final GamePlayerImgInfo[] newArray(int size) {
        return new GamePlayerImgInfo[size];
    }
}
