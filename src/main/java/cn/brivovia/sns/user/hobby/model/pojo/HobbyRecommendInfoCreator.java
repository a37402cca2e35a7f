/*
 * Rebuilds HobbyRecommendInfo objects from a Parcel through its Parcel constructor and makes typed
 * arrays of a given size for Android's Parcelable machinery.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of HobbyRecommendInfo.
 */
final class HobbyRecommendInfoCreator implements Parcelable.Creator<HobbyRecommendInfo> {

    @Override
    public final HobbyRecommendInfo createFromParcel(Parcel in) {
        return new HobbyRecommendInfo(in);
    }

    @Override
    public final HobbyRecommendInfo[] newArray(int size) {
        return new HobbyRecommendInfo[size];
    }
}
