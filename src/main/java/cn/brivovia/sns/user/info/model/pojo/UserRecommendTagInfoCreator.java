/*
 * Rebuilds a UserRecommendTagInfo from a parcel through its Parcel constructor, and creates typed
 * arrays of the requested size for the parcel framework.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of UserRecommendTagInfo.
 */
final class UserRecommendTagInfoCreator implements Parcelable.Creator<UserRecommendTagInfo> {

    @Override
    public final UserRecommendTagInfo createFromParcel(Parcel in) {
        return new UserRecommendTagInfo(in);
    }

    @Override
    public final UserRecommendTagInfo[] newArray(int size) {
        return new UserRecommendTagInfo[size];
    }
}
