/*
 * Turns a Parcel back into a UserTopicPhotoListInfo by calling its Parcel constructor, and creates
 * UserTopicPhotoListInfo arrays of the requested length with every element null, as Android's
 * Parcelable.Creator contract needs.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserTopicPhotoListInfoCreator implements Parcelable.Creator<UserTopicPhotoListInfo> {
  @Override
  public final UserTopicPhotoListInfo createFromParcel(Parcel source) {
    return new UserTopicPhotoListInfo(source);
  }

  @Override
  public final UserTopicPhotoListInfo[] newArray(int size) {
    return new UserTopicPhotoListInfo[size];
  }
}
