/*
 * Rebuilds WebFavoriteParameterInfo objects from a Parcel through its Parcel constructor and makes
 * typed arrays of a given size for Android's Parcelable machinery; it holds no state.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of WebFavoriteParameterInfo.
 */
final class WebFavoriteParameterInfoCreator implements Parcelable.Creator<WebFavoriteParameterInfo> {

    @Override
    public final WebFavoriteParameterInfo createFromParcel(Parcel in) {
        return new WebFavoriteParameterInfo(in);
    }

    @Override
    public final WebFavoriteParameterInfo[] newArray(int size) {
        return new WebFavoriteParameterInfo[size];
    }
}
