/*
 * Rebuilds RecommendUserInfo objects from a Parcel through its Parcel constructor and makes typed
 * arrays of a given size for Android's Parcelable machinery.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RecommendUserInfo.
 */
final class RecommendUserInfoCreator implements Parcelable.Creator<RecommendUserInfo> {

    @Override
    public final RecommendUserInfo createFromParcel(Parcel in) {
        return new RecommendUserInfo(in);
    }

    @Override
    public final RecommendUserInfo[] newArray(int size) {
        return new RecommendUserInfo[size];
    }
}
