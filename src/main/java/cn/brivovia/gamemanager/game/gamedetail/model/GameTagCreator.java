/*
 * Parcel creator for GameTag: instances come from its Parcel constructor, and arrays are allocated
 * empty at the given size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameTagCreator implements Parcelable.Creator<GameTag> {
    @Override
    public final GameTag createFromParcel(Parcel source) {
        return new GameTag(source);
    }

    @Override
    public final GameTag[] newArray(int size) {
        return new GameTag[size];
    }
}
