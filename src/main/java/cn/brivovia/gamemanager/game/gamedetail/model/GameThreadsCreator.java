/*
 * Rebuilds GameThreads from a Parcel through its constructor; newArray allocates a null-filled
 * array of the requested length.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameThreadsCreator implements Parcelable.Creator<GameThreads> {
    @Override
    public final GameThreads createFromParcel(Parcel source) {
        return new GameThreads(source);
    }

    @Override
    public final GameThreads[] newArray(int size) {
        return new GameThreads[size];
    }
}
