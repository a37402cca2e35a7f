package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Game, which rebuilds each instance through its Parcel constructor.
 */
final class GameCreator
implements Parcelable.Creator<Game> {
    GameCreator() {
    }

    @Override
    public final Game createFromParcel(Parcel parcel) {
        return new Game(parcel);
    }

    @Override
    public final Game[] newArray(int size) {
        return new Game[size];
    }
}
