/*
 * Rebuilds FeedFavoriteInfo objects from a Parcel through its Parcel constructor and makes typed
 * arrays of a given size for Android's Parcelable machinery.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of FeedFavoriteInfo.
 */
final class FeedFavoriteInfoCreator implements Parcelable.Creator<FeedFavoriteInfo> {

    @Override
    public final FeedFavoriteInfo createFromParcel(Parcel in) {
        return new FeedFavoriteInfo(in);
    }

    @Override
    public final FeedFavoriteInfo[] newArray(int size) {
        return new FeedFavoriteInfo[size];
    }
}
