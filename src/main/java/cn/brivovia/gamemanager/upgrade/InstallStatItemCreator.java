package cn.brivovia.gamemanager.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of {@link InstallStatItem}; reads in the order InstallStatItem.writeToParcel writes.
 */
final class InstallStatItemCreator implements Parcelable.Creator<InstallStatItem> {
    @Override
    public final InstallStatItem createFromParcel(Parcel source) {
        return new InstallStatItem(source);
    }

    @Override
    public final InstallStatItem[] newArray(int size) {
        return new InstallStatItem[size];
    }
}
