/*
 * Holds a photo's post id, full url and thumbnail url, with bean accessors for each field, and
 * writes them to and reads them from a parcel in a fixed order.
 */
package cn.brivovia.sns.user.info.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of the user's topic posts (list item of UserTopicPhotoListInfo, filled by fastjson).
 */
public class UserTopicPhotoInfo implements Parcelable {

    public static final Creator<UserTopicPhotoInfo> CREATOR = new UserTopicPhotoInfoCreator();

    /**
     * The post the photo belongs to
     */
    public long tid;

    public String photoUrl;

    public String thumbnailsUrl;

    public UserTopicPhotoInfo() {
    }

    /**
     * Reads tid, photoUrl and thumbnailsUrl in the order writeToParcel writes them; changing
     * either side alone shifts every later field.
     */
    UserTopicPhotoInfo(Parcel in) {
        this.tid = in.readLong();
        this.photoUrl = in.readString();
        this.thumbnailsUrl = in.readString();
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the one the Parcel constructor reads back.
        dest.writeLong(this.tid);
        dest.writeString(this.photoUrl);
        dest.writeString(this.thumbnailsUrl);
    }
}
