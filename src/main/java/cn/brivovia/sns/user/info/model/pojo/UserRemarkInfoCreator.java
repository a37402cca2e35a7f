/*
 * Recreates UserRemarkInfo from a Parcel through its Parcel constructor, and gives Android
 * null-filled UserRemarkInfo arrays of any requested size.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserRemarkInfoCreator implements Parcelable.Creator<UserRemarkInfo> {
  @Override
  public final UserRemarkInfo createFromParcel(Parcel in) {
    return new UserRemarkInfo(in);
  }

  @Override
  public final UserRemarkInfo[] newArray(int size) {
    return new UserRemarkInfo[size];
  }
}
