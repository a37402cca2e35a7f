/*
 * Creator behind GameVideoInfo.CREATOR: it rebuilds an instance through the protected Parcel
 * constructor and allocates null-filled arrays of the requested size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GameVideoInfoCreator implements Parcelable.Creator<GameVideoInfo> {
    @Override
    public final GameVideoInfo createFromParcel(Parcel source) {
        return new GameVideoInfo(source);
    }

    @Override
    public final GameVideoInfo[] newArray(int size) {
        return new GameVideoInfo[size];
    }
}
