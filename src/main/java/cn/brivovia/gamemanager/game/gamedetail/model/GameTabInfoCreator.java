/*
 * Parcel creator for GameTabInfo that hands the source Parcel to its constructor and sizes typed
 * arrays with null slots.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameTabInfoCreator implements Parcelable.Creator<GameTabInfo> {
    @Override
    public final GameTabInfo createFromParcel(Parcel source) {
        return new GameTabInfo(source);
    }

    @Override
    public final GameTabInfo[] newArray(int size) {
        return new GameTabInfo[size];
    }
}
