/*
 * Holds the user's point balance as a String. It is a plain Parcelable holder with no parse logic.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户U点数
 */
public class UserUPointInfo implements Parcelable {
    public String uPoint;

    public UserUPointInfo() {
    }

    UserUPointInfo(Parcel in) {
        // readString gives back exactly what writeString stored, null included.
        uPoint = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uPoint);
    }

    public static final Parcelable.Creator<UserUPointInfo> CREATOR = new Parcelable.Creator<UserUPointInfo>() {
        @Override
        public UserUPointInfo createFromParcel(Parcel in) {
            return new UserUPointInfo(in);
        }

        @Override
        public UserUPointInfo[] newArray(int size) {
            return new UserUPointInfo[size];
        }
    };
}
