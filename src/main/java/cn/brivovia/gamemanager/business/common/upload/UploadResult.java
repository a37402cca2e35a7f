/*
 * Holds what an upload returned: the file URL, a thumbnail URL, the task position and a request
 * result, in a form that can be passed through a Parcel.
 */
package cn.brivovia.gamemanager.business.common.upload;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.library.network.net.widget.RequestResult;

public class UploadResult implements Parcelable {
  public String url;
  public String thumbnailsUrl;
  /**
   * Set by UploadTask.onFinished to the task's position, so a caller can match a result to the
   * item that produced it.
   */
  public int index;
  public RequestResult requestResult;

    public UploadResult() {
    }

  public int describeContents() {
    return 0;
  }

  /**
   * The write order of url, thumbnailsUrl, index and then requestResult must stay in step with the Parcel
   * constructor.
   */
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.url);
    dest.writeString(this.thumbnailsUrl);
    dest.writeInt(this.index);
    dest.writeParcelable(this.requestResult, flags);
  }

  protected UploadResult(Parcel in) {
    this.url = in.readString();
    this.thumbnailsUrl = in.readString();
    this.index = in.readInt();
    // RequestResult's class loader is needed to rebuild the nested Parcelable.
    this.requestResult = in.readParcelable(RequestResult.class.getClassLoader());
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
