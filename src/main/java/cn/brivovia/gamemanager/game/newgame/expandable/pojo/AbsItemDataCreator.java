package cn.brivovia.gamemanager.game.newgame.expandable.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for AbsItemData, which rebuilds each instance through its Parcel constructor.
 */
final class AbsItemDataCreator
implements Parcelable.Creator<AbsItemData> {
    AbsItemDataCreator() {
    }

    @Override
    public final AbsItemData createFromParcel(Parcel parcel) {
        return new AbsItemData(parcel);
    }

    @Override
    public final AbsItemData[] newArray(int size) {
        return new AbsItemData[size];
    }
}
