package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameIntroduce, which rebuilds each instance through its Parcel constructor.
 */
final class GameIntroduceCreator
implements Parcelable.Creator<GameIntroduce> {
    GameIntroduceCreator() {
    }

    @Override
    public final GameIntroduce createFromParcel(Parcel parcel) {
        return new GameIntroduce(parcel);
    }

    @Override
    public final GameIntroduce[] newArray(int size) {
        return new GameIntroduce[size];
    }
}
