/*
 * Parcelable creator for Sale: createFromParcel hands decoding to the Sale(Parcel) constructor,
 * and newArray allocates a typed array of the requested size.
 */
package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class SaleCreator
implements Parcelable.Creator<Sale> {
    SaleCreator() {
    }

    @Override
    public final Sale createFromParcel(Parcel parcel) {
        return new Sale(parcel);
    }

    @Override
    public final Sale[] newArray(int size) {
        return new Sale[size];
    }
}
