/*
 * Rebuilds AuthorInfo objects from a Parcel through its Parcel constructor and makes typed arrays
 * of a given size for Android's Parcelable machinery.
 */
package cn.brivovia.sns.favorite.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of AuthorInfo.
 */
final class AuthorInfoCreator implements Parcelable.Creator<AuthorInfo> {

    @Override
    public final AuthorInfo createFromParcel(Parcel in) {
        return new AuthorInfo(in);
    }

    @Override
    public final AuthorInfo[] newArray(int size) {
        return new AuthorInfo[size];
    }
}
