/*
 * Carries a user's membership state (grade, validity strings, status code and url), which can be
 * passed as a Parcel and compared by value. equals and hashCode both use all five fields with
 * null-aware checks, so equal instances hash alike. Any new field has to be added to
 * writeToParcel, the Parcel constructor, equals and hashCode together.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户会员信息
 */

public class UserMemberInfo implements Parcelable {
    /**
     * 非会员
     */
    public static final int USER_MEMBER_STATUS_NON_MEMBER = 0;
    /**
     * 正式会员
     */
    public static final int USER_MEMBER_STATUS_NORMAL_MEMBER = 1;

    /**
     * 过期会员
     */
    public static final int USER_MEMBER_STATUS_EXPIRED_MEMBER = 2;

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
    public static final String KEY_PROPERTY_GRADE = "grade";
    public static final String KEY_PROPERTY_VALID_FROM = "validFrom";
    public static final String KEY_PROPERTY_VALID_TO = "validTo";
    public static final String KEY_PROPERTY_STATUS = "status";
    public static final String KEY_PROPERTY_URL = "url";

    public int grade = 0;

    /**
     * The strings start as "" rather than null, but a Parcel or a direct assignment can still set
     * null, which equals and hashCode tolerate.
     */
    public String validFrom = "";
    public String validTo = "";
    /**
     * 0 - 非会员 1 - 会员  2 - 过期会员
     */
    public int status = USER_MEMBER_STATUS_NON_MEMBER;

    public String url = "";

    public UserMemberInfo() {
    }

    /**
     * Reads an int, two strings, an int and a string, the same order writeToParcel writes them.
     */
    private UserMemberInfo(Parcel parcel) {
        grade = parcel.readInt();
        validFrom = parcel.readString();
        validTo = parcel.readString();
        status = parcel.readInt();
        url = parcel.readString();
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing with getClass rather than instanceof means a subclass instance never equals a
        // plain UserMemberInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UserMemberInfo that = (UserMemberInfo) o;

        if (grade != that.grade) {
            return false;
        }
        if (status != that.status) {
            return false;
        }
        // Null on both sides counts as equal. Null on only one side does not.
        if (url != null ? !url.equals(that.url) : that.url != null) {
            return false;
        }
        if (validFrom != null ? !validFrom.equals(that.validFrom) : that.validFrom != null) {
            return false;
        }
        if (validTo != null ? !validTo.equals(that.validTo) : that.validTo != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // This is the usual 31-multiplier fold. For example, grade 1 with status 1 and all strings
        // null gives 1, then 31, 961, 29792 and 923552.
        int result = grade;
        result = 31 * result + (validFrom != null ? validFrom.hashCode() : 0);
        result = 31 * result + (validTo != null ? validTo.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
