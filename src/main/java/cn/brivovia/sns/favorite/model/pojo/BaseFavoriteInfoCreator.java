/*
 * Rebuilds BaseFavoriteInfo objects from a Parcel through its Parcel constructor and makes typed
 * arrays of a given size for Android's Parcelable machinery.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of BaseFavoriteInfo.
 */
final class BaseFavoriteInfoCreator implements Parcelable.Creator<BaseFavoriteInfo> {

    @Override
    public final BaseFavoriteInfo createFromParcel(Parcel in) {
        return new BaseFavoriteInfo(in);
    }

    @Override
    public final BaseFavoriteInfo[] newArray(int size) {
        return new BaseFavoriteInfo[size];
    }
}
