package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Reserve, which rebuilds each instance through its Parcel constructor.
 */
final class ReserveCreator
implements Parcelable.Creator<Reserve> {
    ReserveCreator() {
    }

    @Override
    public final Reserve createFromParcel(Parcel parcel) {
        return new Reserve(parcel);
    }

    @Override
    public final Reserve[] newArray(int size) {
        return new Reserve[size];
    }
}
