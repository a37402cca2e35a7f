/*
 * Parcels one featured video item: topic id, link, like count, author, rec id, GIF link, feed id
 * and description. The parcel layout follows its own sequence rather than the field declaration
 * order, and both the constructor and writeToParcel use that same sequence.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

public class FeedCarefulChooseModuleInfo implements Parcelable {

    /**
     * 视频链接
     */
    public String url;
    /**
     * 动态id
     */
    public long feedId;
    /**
     * 喜欢数量
     */
    public int likeCount;
    /**
     * 动态描述
     */
    public String desc;

    /**
     * GIF link, placed sixth in the parcel, right after recId.
     */
    public String gifUrl;

    /**
     * Carried as a string directly after the author info in the parcel.
     */
    public String recId;
    /**
     * 话题id
     */
    public long topicId;
    /**
     * 作者信息(只包含基础信息)
     */
    public UserSimpleInfo userSimpleInfo;

    public static final Creator<FeedCarefulChooseModuleInfo> CREATOR = new FeedCarefulChooseModuleInfoCreator();

    public FeedCarefulChooseModuleInfo() {
    }

    /**
     * Reads topicId first although it is declared late; the sequence long, string, int,
     * parcelable, string, string, long, string must mirror writeToParcel.
     */
    FeedCarefulChooseModuleInfo(Parcel in) {
        this.topicId = in.readLong();
        this.url = in.readString();
        this.likeCount = in.readInt();
        this.userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        this.recId = in.readString();
        this.gifUrl = in.readString();
        this.feedId = in.readLong();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.topicId);
        dest.writeString(this.url);
        dest.writeInt(this.likeCount);
        dest.writeParcelable(this.userSimpleInfo, flags);
        dest.writeString(this.recId);
        dest.writeString(this.gifUrl);
        dest.writeLong(this.feedId);
        dest.writeString(this.desc);
    }
}
