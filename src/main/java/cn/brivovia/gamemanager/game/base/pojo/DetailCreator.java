package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Detail, which rebuilds each instance through its Parcel constructor.
 */
final class DetailCreator
implements Parcelable.Creator<Detail> {
    DetailCreator() {
    }

    @Override
    public final Detail createFromParcel(Parcel parcel) {
        return new Detail(parcel);
    }

    @Override
    public final Detail[] newArray(int size) {
        return new Detail[size];
    }
}
