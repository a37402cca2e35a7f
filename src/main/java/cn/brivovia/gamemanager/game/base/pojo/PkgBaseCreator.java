package cn.brivovia.gamemanager.game.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for PkgBase, which rebuilds each instance through its Parcel constructor.
 */
final class PkgBaseCreator
implements Parcelable.Creator<PkgBase> {
    PkgBaseCreator() {
    }

    @Override
    public final PkgBase createFromParcel(Parcel parcel) {
        return new PkgBase(parcel);
    }

    @Override
    public final PkgBase[] newArray(int size) {
        return new PkgBase[size];
    }
}
