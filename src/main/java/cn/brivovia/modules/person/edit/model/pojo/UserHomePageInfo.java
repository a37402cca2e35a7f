/*
 * Wraps a UserInfo so a user's home page data can be passed as a Parcelable. The single field is
 * written with writeParcelable and read back through UserInfo's class loader, which the Parcel
 * needs in order to create that type.
 */
package cn.brivovia.modules.person.edit.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;

public class UserHomePageInfo implements Parcelable {
    public UserInfo userBasicInfo;

    public UserHomePageInfo() {
    }

    protected UserHomePageInfo(Parcel in) {
        this.userBasicInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userBasicInfo, flags);
    }

    public static final Creator<UserHomePageInfo> CREATOR = new Creator<UserHomePageInfo>() {
        @Override
        public UserHomePageInfo createFromParcel(Parcel in) {
            return new UserHomePageInfo(in);
        }

        @Override
        public UserHomePageInfo[] newArray(int size) {
            return new UserHomePageInfo[size];
        }
    };

}
