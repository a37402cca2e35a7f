/*
 * Rebuilds RecommendTagInfo objects from a Parcel through its Parcel constructor and makes typed
 * arrays of a given size for Android's Parcelable machinery.
 */
package cn.brivovia.sns.user.hobby.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of RecommendTagInfo.
 */
final class RecommendTagInfoCreator implements Parcelable.Creator<RecommendTagInfo> {

    @Override
    public final RecommendTagInfo createFromParcel(Parcel in) {
        return new RecommendTagInfo(in);
    }

    @Override
    public final RecommendTagInfo[] newArray(int size) {
        return new RecommendTagInfo[size];
    }
}
