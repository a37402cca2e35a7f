/*
 * A Parcelable holder for a single content id string. writeToParcel and the Parcel constructor
 * must read and write in the same order, which here is only contentId. Android rebuilds instances
 * from a Parcel through CREATOR.
 */
package cn.brivovia.moment.post.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishVideo implements Parcelable {
    public String contentId;

    public PublishVideo() {
    }

    protected PublishVideo(Parcel in) {
        contentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishVideo> CREATOR = new Creator<PublishVideo>() {
        @Override
        public PublishVideo createFromParcel(Parcel in) {
            return new PublishVideo(in);
        }

        @Override
        public PublishVideo[] newArray(int size) {
            return new PublishVideo[size];
        }
    };
}
