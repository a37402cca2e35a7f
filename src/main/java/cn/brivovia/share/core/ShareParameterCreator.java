/*
 * Rebuilds ShareParameter objects, and arrays of them, from a Parcel.
 */
package cn.brivovia.share.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of ShareParameter.
 */
final class ShareParameterCreator implements Parcelable.Creator<ShareParameter> {

    @Override
    public final ShareParameter createFromParcel(Parcel in) {
        // The ShareParameter Parcel constructor must read fields in the order they were written.
        return new ShareParameter(in);
    }

    @Override
    public final ShareParameter[] newArray(int size) {
        return new ShareParameter[size];
    }
}
