package cn.brivovia.gamemanager.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of {@link ClientUpgradeResult}; reads in the order ClientUpgradeResult.writeToParcel writes.
 */
final class ClientUpgradeResultCreator implements Parcelable.Creator<ClientUpgradeResult> {
    @Override
    public final ClientUpgradeResult createFromParcel(Parcel source) {
        return new ClientUpgradeResult(source);
    }

    @Override
    public final ClientUpgradeResult[] newArray(int size) {
        return new ClientUpgradeResult[size];
    }
}
