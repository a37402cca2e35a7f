/*
 * Parcels membership data as grade (int), validFrom and validTo (strings), status (int) and url
 * (string), and reads them back in that order. The validity times stay plain strings and are never
 * parsed here.
 */
package com.norrirel.cs.spi.dto.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会员信息
 */
public class UserMemberInfo implements Parcelable {

    /**
     * 会员等级
     */
    public int grade;
    /**
     * 会员有效时间-开始
     */
    public String validFrom;
    /**
     * 会员有效时间-结束
     */
    public String validTo;
    /**
     * 1是普通会员，2是过期会员
     */
    public int status;
    /**
     * 跳转链接
     */
    public String url;

    public UserMemberInfo() {
    }

    /**
     * Ints and strings alternate, so the read order must follow writeToParcel exactly; otherwise a
     * string is read where an int was written.
     */
    UserMemberInfo(Parcel in) {
        grade = in.readInt();
        validFrom = in.readString();
        validTo = in.readString();
        status = in.readInt();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(grade);
        dest.writeString(validFrom);
        dest.writeString(validTo);
        dest.writeInt(status);
        dest.writeString(url);
    }

    public static final Creator<UserMemberInfo> CREATOR = new Creator<UserMemberInfo>() {
        @Override
        public UserMemberInfo createFromParcel(Parcel source) {
            return new UserMemberInfo(source);
        }

        @Override
        public UserMemberInfo[] newArray(int size) {
            return new UserMemberInfo[size];
        }
    };
}
