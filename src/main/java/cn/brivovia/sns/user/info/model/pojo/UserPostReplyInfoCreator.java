/*
 * Rebuilds UserPostReplyInfo objects from a Parcel by handing the Parcel to that class's Parcel
 * constructor, and allocates null-filled typed arrays when Android unparcels arrays.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserPostReplyInfoCreator implements Parcelable.Creator<UserPostReplyInfo> {
  @Override
  public final UserPostReplyInfo createFromParcel(Parcel in) {
    return new UserPostReplyInfo(in);
  }

  @Override
  public final UserPostReplyInfo[] newArray(int size) {
    return new UserPostReplyInfo[size];
  }
}
