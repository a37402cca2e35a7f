/*
 * Holds one honor title with its badge type and badge description or link. It is parcelled as
 * three fields in a fixed order and compares by value over all three.
 */
package cn.brivovia.gamemanager.model.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserHonor implements Parcelable {

    /**
     * 荣誉称号
     */
    public String honorTitle;
    /**
     * 徽章类型
     */
    public int certificateType;
    /**
     * 徽章描述(徽章导航链接或文字说明)
     */
    public String certificateDescUrl;


    /**
     * 无徽章
     */
    public static final int TYPE_NON = 0;
    /**
     * 普通用户徽章
     */
    public static final int TYPE_USER = 1;
    /**
     * B端用户徽章
     */
    public static final int TYPE_B_CLIENT = 2;

    public UserHonor() {
    }

    @Override
    public String toString() {
        // certificateType is an int but is printed inside quotes like the strings, so type 1
        // prints as certificateType='1'.
        return "UserHonor{" +
                "honorTitle='" + honorTitle + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", certificateDescUrl='" + certificateDescUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, type and description in that order, and the Parcel constructor reads them
        // in the same order; User and ActiveUser rebuild lists of these through CREATOR.
        dest.writeString(this.honorTitle);
        dest.writeInt(this.certificateType);
        dest.writeString(this.certificateDescUrl);
    }

    protected UserHonor(Parcel in) {
        this.honorTitle = in.readString();
        this.certificateType = in.readInt();
        this.certificateDescUrl = in.readString();
    }

    public static final Creator<UserHonor> CREATOR = new Creator<UserHonor>() {
        @Override
        public UserHonor createFromParcel(Parcel source) {
            return new UserHonor(source);
        }

        @Override
        public UserHonor[] newArray(int size) {
            return new UserHonor[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so only exact UserHonor instances can match.
        if (o == null || getClass() != o.getClass()) return false;

        UserHonor userHonor = (UserHonor) o;

        // Two null titles count as equal, while a null and a non-null title do not;
        // certificateDescUrl is compared the same way.
        if (honorTitle != null ? !honorTitle.equals(userHonor.honorTitle) : userHonor.honorTitle != null)
            return false;
        if (certificateDescUrl != null ? !certificateDescUrl.equals(userHonor.certificateDescUrl) : userHonor.certificateDescUrl != null)
            return false;
        return certificateType == userHonor.certificateType;

    }
}
