package cn.brivovia.gamemanager.game.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for InterestedGame, which rebuilds each instance through its Parcel constructor.
 */
final class InterestedGameCreator
implements Parcelable.Creator<InterestedGame> {
    InterestedGameCreator() {
    }

    @Override
    public final InterestedGame createFromParcel(Parcel parcel) {
        return new InterestedGame(parcel);
    }

    @Override
    public final InterestedGame[] newArray(int size) {
        return new InterestedGame[size];
    }
}
