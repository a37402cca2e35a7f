/*
 * Supplies Android's Parcelable.Creator for UserRelationInfo: createFromParcel passes the Parcel
 * straight to UserRelationInfo's Parcel constructor, and newArray allocates an array of the given
 * size whose slots start null.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserRelationInfoCreator implements Parcelable.Creator<UserRelationInfo> {
    UserRelationInfoCreator() {
    }

    @Override
    public UserRelationInfo createFromParcel(Parcel parcel) {
        return new UserRelationInfo(parcel);
    }

    @Override
    public UserRelationInfo[] newArray(int i) {
        return new UserRelationInfo[i];
    }
}
