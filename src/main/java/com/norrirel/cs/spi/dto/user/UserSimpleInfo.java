/*
 * Parcels a user's name, avatar, member info, ucid and honor tags, and is nested inside the feed
 * types through writeParcelable. Its field order differs from AttentionSimpleUser, so the two
 * parcel layouts are not interchangeable even though they hold similar data.
 */
package com.norrirel.cs.spi.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户简要信息
 */
public class UserSimpleInfo implements Parcelable {

    /**
     * 昵称
     */
    public String name;
    /**
     * 头像
     */
    public String logoUrl;
    /**
     * 会员信息
     */
    public UserMemberInfo memberInfo;
    /**
     * ucid
     */
    public long ucid;
    /**
     * 荣誉标签列表
     */
    public List<UserHonorInfo> honorInfos = new ArrayList<UserHonorInfo>();

    public static final Creator<UserSimpleInfo> CREATOR = new UserSimpleInfoCreator();

    public UserSimpleInfo() {
    }

    /**
     * Reads name, logo, member info and ucid, then appends honor tags into the pre-created list,
     * mirroring writeToParcel step for step.
     */
    UserSimpleInfo(Parcel in) {
        this.name = in.readString();
        this.logoUrl = in.readString();
        this.memberInfo = in.readParcelable(UserMemberInfo.class.getClassLoader());
        this.ucid = in.readLong();
        in.readList(this.honorInfos, UserHonorInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes string, string, parcelable, long, list; flags are passed on to the nested member info
     * so it sees the same write context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.logoUrl);
        dest.writeParcelable(this.memberInfo, flags);
        dest.writeLong(this.ucid);
        dest.writeList(honorInfos);
    }
}
