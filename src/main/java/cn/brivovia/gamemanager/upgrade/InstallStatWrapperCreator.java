package cn.brivovia.gamemanager.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of {@link InstallStatWrapper}; reads in the order InstallStatWrapper.writeToParcel writes.
 */
final class InstallStatWrapperCreator implements Parcelable.Creator<InstallStatWrapper> {
    @Override
    public final InstallStatWrapper createFromParcel(Parcel source) {
        return new InstallStatWrapper(source);
    }

    @Override
    public final InstallStatWrapper[] newArray(int size) {
        return new InstallStatWrapper[size];
    }
}
