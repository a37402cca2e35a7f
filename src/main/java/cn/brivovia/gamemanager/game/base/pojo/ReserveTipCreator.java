/*
 * Parcelable creator for ReserveTip: createFromParcel hands decoding to the ReserveTip(Parcel)
 * constructor, and newArray allocates a typed array of the requested size.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ReserveTipCreator
implements Parcelable.Creator<ReserveTip> {
    ReserveTipCreator() {
    }

    @Override
    public final ReserveTip createFromParcel(Parcel parcel) {
        return new ReserveTip(parcel);
    }

    @Override
    public final ReserveTip[] newArray(int size) {
        return new ReserveTip[size];
    }
}
