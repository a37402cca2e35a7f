/*
 * Rebuilds GameShareUrl objects through their Parcel constructor and, for newArray, allocates a
 * null-filled array of the size asked for.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameShareUrlCreator implements Parcelable.Creator<GameShareUrl> {
    @Override
    public final GameShareUrl createFromParcel(Parcel source) {
        return new GameShareUrl(source);
    }

    @Override
    public final GameShareUrl[] newArray(int size) {
        return new GameShareUrl[size];
    }
}
