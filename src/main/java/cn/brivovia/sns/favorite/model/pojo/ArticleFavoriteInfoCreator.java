/*
 * Rebuilds ArticleFavoriteInfo objects from a Parcel through its Parcel constructor and makes
 * typed arrays of a given size for Android's Parcelable machinery.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of ArticleFavoriteInfo.
 */
final class ArticleFavoriteInfoCreator implements Parcelable.Creator<ArticleFavoriteInfo> {

    @Override
    public final ArticleFavoriteInfo createFromParcel(Parcel in) {
        // Parcel values must be read back in the order they were written.
        return new ArticleFavoriteInfo(in);
    }

    @Override
    public final ArticleFavoriteInfo[] newArray(int size) {
        return new ArticleFavoriteInfo[size];
    }
}
