package cn.brivovia.gamemanager.business.common.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Server reply for one upload; index records the task's position so results that finish out of
 * order can be matched back to their inputs.
 */
public class UploadResult implements Parcelable {
  public String url;
  public String thumbnailsUrl;
  public int index;

    public UploadResult() {
    }

  public int describeContents() {
    return 0;
  }

  /**
   * The write order of url, thumbnailsUrl and then index must stay in step with the Parcel
   * constructor.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.url);
    dest.writeString(this.thumbnailsUrl);
    dest.writeInt(this.index);
  }

  protected UploadResult(Parcel in) {
    this.url = in.readString();
    this.thumbnailsUrl = in.readString();
    this.index = in.readInt();
  }

  public static final Parcelable.Creator<UploadResult> CREATOR = new Parcelable.Creator<UploadResult>() {
    public UploadResult createFromParcel(Parcel source) {
      return new UploadResult(source);
    }

    public UploadResult[] newArray(int size) {
      return new UploadResult[size];
    }
  };
}
