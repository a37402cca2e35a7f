package cn.brivovia.gamemanager.game.newgame.expandable.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for GameItemData, which rebuilds each instance through its Parcel constructor.
 */
final class GameItemDataCreator
implements Parcelable.Creator<GameItemData> {
    GameItemDataCreator() {
    }

    @Override
    public final GameItemData createFromParcel(Parcel parcel) {
        return new GameItemData(parcel);
    }

    @Override
    public final GameItemData[] newArray(int size) {
        return new GameItemData[size];
    }
}
