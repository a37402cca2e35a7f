/*
 * Serves as the Parcelable.Creator for UserProfileGuideInfo: createFromParcel delegates all field
 * reading to UserProfileGuideInfo's Parcel constructor, and newArray returns a null-filled array
 * of the requested size.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserProfileGuideInfoCreator implements Parcelable.Creator<UserProfileGuideInfo> {
  @Override
  public final UserProfileGuideInfo createFromParcel(Parcel in) {
    return new UserProfileGuideInfo(in);
  }

  @Override
  public final UserProfileGuideInfo[] newArray(int size) {
    return new UserProfileGuideInfo[size];
  }
}
