/*
 * Parcel creator for GameRelatedInfo: createFromParcel delegates to its Parcel constructor, and
 * newArray returns a null-filled array of the requested size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameRelatedInfoCreator implements Parcelable.Creator<GameRelatedInfo> {
    @Override
    public final GameRelatedInfo createFromParcel(Parcel source) {
        return new GameRelatedInfo(source);
    }

    @Override
    public final GameRelatedInfo[] newArray(int size) {
        return new GameRelatedInfo[size];
    }
}
