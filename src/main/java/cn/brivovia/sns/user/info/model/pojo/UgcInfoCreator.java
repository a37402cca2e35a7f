/*
 * Rebuilds UgcInfo from a parcel through its Parcel constructor, and makes typed arrays of it.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of UgcInfo.
 */
final class UgcInfoCreator implements Parcelable.Creator<UgcInfo> {

    @Override
    public final UgcInfo createFromParcel(Parcel in) {
        return new UgcInfo(in);
    }

    @Override
    public final UgcInfo[] newArray(int size) {
        return new UgcInfo[size];
    }
}
