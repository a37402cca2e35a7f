/*
 * Recreates a RechargeInfo from Parcel data through the RechargeInfo Parcel constructor and hands
 * out typed RechargeInfo arrays of the asked size.
 */
package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RechargeInfoCreator implements Parcelable.Creator {
    RechargeInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RechargeInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RechargeInfo[size];
    }
}
