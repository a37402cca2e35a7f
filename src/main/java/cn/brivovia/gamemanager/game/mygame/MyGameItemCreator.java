package cn.brivovia.gamemanager.game.mygame;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for MyGameItem, which rebuilds each instance through its Parcel constructor.
 */
final class MyGameItemCreator
implements Parcelable.Creator<MyGameItem> {
    MyGameItemCreator() {
    }

    @Override
    public final MyGameItem createFromParcel(Parcel parcel) {
        return new MyGameItem(parcel);
    }

    @Override
    public final MyGameItem[] newArray(int size) {
        return new MyGameItem[size];
    }
}
