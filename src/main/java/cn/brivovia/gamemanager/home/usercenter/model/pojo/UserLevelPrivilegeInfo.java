/*
 * Pairs a level number with its array of UserPrivilegeInfo entries, and carries both across
 * processes as a Parcelable.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The privileges that come with a user level, shown when the user levels up.
 */
public class UserLevelPrivilegeInfo implements Parcelable {
    public int level;
    public UserPrivilegeInfo[] privilegeInfoArr;

    public UserLevelPrivilegeInfo() {
    }

    UserLevelPrivilegeInfo(Parcel in) {
        level = in.readInt();
        // createTypedArray reads back what writeTypedArray stored, so a null array stays null and
        // an empty array stays empty.
        privilegeInfoArr = in.createTypedArray(UserPrivilegeInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(level);
        // The level is written before the array, and the constructor reads them in that same
        // order.
        out.writeTypedArray(privilegeInfoArr, flags);
    }

    public static final Parcelable.Creator<UserLevelPrivilegeInfo> CREATOR = new Parcelable.Creator<UserLevelPrivilegeInfo>() {
        @Override
        public UserLevelPrivilegeInfo createFromParcel(Parcel in) {
            return new UserLevelPrivilegeInfo(in);
        }

        @Override
        public UserLevelPrivilegeInfo[] newArray(int size) {
            return new UserLevelPrivilegeInfo[size];
        }
    };
}
