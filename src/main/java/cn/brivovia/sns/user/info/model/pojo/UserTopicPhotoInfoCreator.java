/*
 * Acts as the Parcelable.Creator for UserTopicPhotoInfo, so the field order read from the Parcel
 * is whatever UserTopicPhotoInfo's Parcel constructor expects; newArray only allocates null slots.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserTopicPhotoInfoCreator implements Parcelable.Creator<UserTopicPhotoInfo> {
  @Override
  public final UserTopicPhotoInfo createFromParcel(Parcel source) {
    return new UserTopicPhotoInfo(source);
  }

  @Override
  public final UserTopicPhotoInfo[] newArray(int size) {
    return new UserTopicPhotoInfo[size];
  }
}
