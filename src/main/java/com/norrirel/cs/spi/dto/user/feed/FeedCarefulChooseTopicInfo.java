/*
 * Parcels a topic's featured video entry: feed id, link, author, like count, description and GIF
 * link, in one fixed order shared by reading and writing.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.UserSimpleInfo;

public class FeedCarefulChooseTopicInfo implements Parcelable {

    /**
     * 视频链接
     */
    public String url;
    /**
     * 动态id
     */
    public int feedId;
    /**
     * 喜欢数
     */
    public int likeCount;
    /**
     * 描述
     */
    public String desc;

    /**
     * GIF link, the last value in the parcel.
     */
    public String gifUrl;
    /**
     * 作者简短信息（昵称，头像，ucid，荣誉标签）
     */
    public UserSimpleInfo userSimpleInfo;

    public static final Creator<FeedCarefulChooseTopicInfo> CREATOR = new FeedCarefulChooseTopicInfoCreator();

    public FeedCarefulChooseTopicInfo() {
    }

    /**
     * feedId is an int here and is read with readInt; changing its type means changing writeInt at
     * the same position in writeToParcel.
     */
    FeedCarefulChooseTopicInfo(Parcel in) {
        this.feedId = in.readInt();
        this.url = in.readString();
        this.userSimpleInfo = in.readParcelable(UserSimpleInfo.class.getClassLoader());
        this.likeCount = in.readInt();
        this.desc = in.readString();
        this.gifUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is int, string, parcelable, int, string, string; flags are passed on to the nested
     * author info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.feedId);
        dest.writeString(this.url);
        dest.writeParcelable(this.userSimpleInfo, flags);
        dest.writeInt(this.likeCount);
        dest.writeString(this.desc);
        dest.writeString(this.gifUrl);
    }
}
