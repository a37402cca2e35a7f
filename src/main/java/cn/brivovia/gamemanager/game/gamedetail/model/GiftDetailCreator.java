/*
 * Parcel creator for GiftDetail that passes the source to its Parcel constructor and returns a
 * null-filled array for newArray.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftDetailCreator implements Parcelable.Creator<GiftDetail> {
    @Override
    public final GiftDetail createFromParcel(Parcel source) {
        return new GiftDetail(source);
    }

    @Override
    public final GiftDetail[] newArray(int size) {
        return new GiftDetail[size];
    }
}
