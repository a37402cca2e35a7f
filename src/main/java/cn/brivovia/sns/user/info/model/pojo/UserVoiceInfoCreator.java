/*
 * Rebuilds UserVoiceInfo from a Parcel via the class's Parcel constructor, and allocates
 * null-filled UserVoiceInfo arrays for Android's unparceling of arrays.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserVoiceInfoCreator implements Parcelable.Creator<UserVoiceInfo> {
  @Override
  public final UserVoiceInfo createFromParcel(Parcel in) {
    return new UserVoiceInfo(in);
  }

  @Override
  public final UserVoiceInfo[] newArray(int size) {
    return new UserVoiceInfo[size];
  }
}
