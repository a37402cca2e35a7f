package cn.brivovia.gamemanager.game.gamedetail.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for EarnGoldInfo, which rebuilds each instance through its Parcel constructor.
 */
final class EarnGoldInfoCreator
implements Parcelable.Creator<EarnGoldInfo> {
    EarnGoldInfoCreator() {
    }

    @Override
    public final EarnGoldInfo createFromParcel(Parcel parcel) {
        return new EarnGoldInfo(parcel);
    }

    @Override
    public final EarnGoldInfo[] newArray(int size) {
        return new EarnGoldInfo[size];
    }
}
