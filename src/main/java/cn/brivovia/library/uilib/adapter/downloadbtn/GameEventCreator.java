package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds GameEvent from a Parcel.
 */
final class GameEventCreator implements Parcelable.Creator<GameEvent> {
    @Override
    public final GameEvent createFromParcel(Parcel parcel) {
        return new GameEvent(parcel);
    }

    @Override
    public final GameEvent[] newArray(int size) {
        return new GameEvent[size];
    }
}
