/*
 * Creator behind GiftInfo.CREATOR, rebuilding instances through the Parcel constructor and
 * allocating null-filled arrays of the given size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftInfoCreator implements Parcelable.Creator<GiftInfo> {
    @Override
    public final GiftInfo createFromParcel(Parcel source) {
        return new GiftInfo(source);
    }

    @Override
    public final GiftInfo[] newArray(int size) {
        return new GiftInfo[size];
    }
}
