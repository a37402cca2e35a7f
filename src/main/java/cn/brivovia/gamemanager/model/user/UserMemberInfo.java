/*
 * Holds a user's membership grade, validity range, status and jump link, with status codes for
 * normal and expired membership. It parcels the five instance fields in a fixed order. equals and
 * hashCode both use all five fields, so equal objects hash alike.
 */
package cn.brivovia.gamemanager.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 会员信息
 */

public class UserMemberInfo implements Parcelable {

    /**
     * 普通会员
     */
    public static final int USER_MEMBER_STATUS_NORMAL_MEMBER = 1;

    /**
     * 过期会员
     */
    public static final int USER_MEMBER_STATUS_EXPIRED_MEMBER = 2;

    /**
     * 会员等级
     */
    public int grade = 0;

    /**
     * 会员有效时间-开始
     */
    public String validFrom = "";

    /**
     * 会员有效时间-结束
     */
    public String validTo = "";

    /**
     * 是否是普通会员或过期会员,1是普通会员，2是过期会员
     *
     * @see UserMemberInfo#USER_MEMBER_STATUS_NORMAL_MEMBER
     * @see UserMemberInfo#USER_MEMBER_STATUS_EXPIRED_MEMBER
     */
    public int status = 0;

    /**
     * 跳转链接
     */
    public String url = "";

    public UserMemberInfo() {
    }


    /**
     * Private, so other code builds instances from a Parcel only through CREATOR; fields are read
     * as int, string, string, int, string, matching writeToParcel.
     */
    private UserMemberInfo(Parcel in) {
        this.grade = in.readInt();
        this.validFrom = in.readString();
        this.validTo = in.readString();
        this.status = in.readInt();
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.grade);
        dest.writeString(this.validFrom);
        dest.writeString(this.validTo);
        dest.writeInt(this.status);
        dest.writeString(this.url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so only exact UserMemberInfo instances can match.
        if (o == null || getClass() != o.getClass()) return false;

        UserMemberInfo that = (UserMemberInfo) o;

        if (grade != that.grade) return false;
        if (status != that.status) return false;
        // url and the two validity strings compare null-safely, so null only matches null.
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (validFrom != null ? !validFrom.equals(that.validFrom) : that.validFrom != null)
            return false;
        if (validTo != null ? !validTo.equals(that.validTo) : that.validTo != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from grade and multiplies by 31 before adding each next field, with null strings
        // counting 0. For example, grade 1, status 2 and all strings null give 1, 31, 961, 29793
        // and then 923583.
        int result = grade;
        result = 31 * result + (validFrom != null ? validFrom.hashCode() : 0);
        result = 31 * result + (validTo != null ? validTo.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserMemberInfo> CREATOR = new Creator<UserMemberInfo>() {
        @Override
        public UserMemberInfo createFromParcel(Parcel in) {
            return new UserMemberInfo(in);
        }

        @Override
        public UserMemberInfo[] newArray(int size) {
            return new UserMemberInfo[size];
        }
    };
}
