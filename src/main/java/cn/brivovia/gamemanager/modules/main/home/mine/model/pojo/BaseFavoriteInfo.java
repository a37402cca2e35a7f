/*
 * Carries one favorite record of any resource type, with a list of photo addresses and a nested
 * AuthorInfo, between components through a Parcel; it has no JSON parser. writeToParcel and the
 * protected constructor must keep the same field order, with the string list and the nested author
 * last.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaseFavoriteInfo implements Parcelable {
    /**
     * 收藏记录ID
     */
    public String favoriteId;
    /**
     * 资源类型
     */
    public int resourceType;
    /**
     * 资源ID
     */
    public String resourceId;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 标题
     */
    public String title;
    /**
     * 收藏摘要
     */
    public String summary;
    /**
     * 图片列表
     */
    public List<String> photos;
    /**
     * 作者信息
     */
    public AuthorInfo authorInfo;

    public BaseFavoriteInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.favoriteId);
        dest.writeInt(this.resourceType);
        dest.writeString(this.resourceId);
        dest.writeLong(this.createTime);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        // writeStringList records a null list as a marker, so createStringArrayList on the read
        // side gives back null rather than an empty list.
        dest.writeStringList(this.photos);
        dest.writeParcelable(this.authorInfo, 0);
    }

    protected BaseFavoriteInfo(Parcel in) {
        this.favoriteId = in.readString();
        this.resourceType = in.readInt();
        this.resourceId = in.readString();
        this.createTime = in.readLong();
        this.title = in.readString();
        this.summary = in.readString();
        this.photos = in.createStringArrayList();
        // The author is written with its class name, and AuthorInfo's class loader lets
        // readParcelable find its CREATOR; a null author round-trips as null.
        this.authorInfo = in.readParcelable(AuthorInfo.class.getClassLoader());
    }

    public static final Creator<BaseFavoriteInfo> CREATOR = new Creator<BaseFavoriteInfo>() {
        @Override
        public BaseFavoriteInfo createFromParcel(Parcel source) {
            return new BaseFavoriteInfo(source);
        }

        @Override
        public BaseFavoriteInfo[] newArray(int size) {
            return new BaseFavoriteInfo[size];
        }
    };
}
