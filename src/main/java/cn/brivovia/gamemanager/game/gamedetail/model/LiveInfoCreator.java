/*
 * Reads a LiveInfo back out of a Parcel through the LiveInfo Parcel constructor and returns typed
 * LiveInfo arrays sized on request.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveInfoCreator implements Parcelable.Creator {
    LiveInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new LiveInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LiveInfo[size];
    }
}
