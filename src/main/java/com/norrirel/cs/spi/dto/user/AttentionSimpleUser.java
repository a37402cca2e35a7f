/*
 * Holds a suggested user's follow state, avatar, honor tags, signature, ucid, name and member
 * info, and flattens them to a parcel field by field. The parcel constructor and writeToParcel
 * share one order, with the honor list and the member info nested inside it.
 */
package com.norrirel.cs.spi.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐关注列表中的用户信息
 */
public class AttentionSimpleUser implements Parcelable {

    /**
     * 关注状态
     */
    public int followStatus;
    /**
     * 头像url
     */
    public String logoUrl;
    /**
     * 荣誉标签
     */
    public List<UserHonorInfo> honorInfos = new ArrayList<UserHonorInfo>();
    /**
     * 签名
     */
    public String desc;
    /**
     * ucid
     */
    public long ucid;
    /**
     * 昵称
     */
    public String name;

    /**
     * Written with writeParcelable, so its class name travels with it and it is rebuilt through
     * UserMemberInfo's class loader.
     */
    public UserMemberInfo memberInfo;

    public static final Creator<AttentionSimpleUser> CREATOR = new AttentionSimpleUserCreator();

    public AttentionSimpleUser() {
    }

    AttentionSimpleUser(Parcel in) {
        this.followStatus = in.readInt();
        this.logoUrl = in.readString();
        // readList appends to the list created at field initialization, so the target is never
        // null here; the class loader lets each UserHonorInfo element be resolved.
        in.readList(this.honorInfos, UserHonorInfo.class.getClassLoader());
        this.desc = in.readString();
        this.ucid = in.readLong();
        this.name = in.readString();
        this.memberInfo = in.readParcelable(UserMemberInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the parcel constructor: int, string, list, string, long, string,
     * parcelable; any shift misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.followStatus);
        dest.writeString(this.logoUrl);
        dest.writeList(honorInfos);
        dest.writeString(this.desc);
        dest.writeLong(this.ucid);
        dest.writeString(this.name);
        // flags are passed on so the nested member info sees the same write context.
        dest.writeParcelable(this.memberInfo,flags);
    }
}
