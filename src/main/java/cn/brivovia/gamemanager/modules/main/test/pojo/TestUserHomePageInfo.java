/*
 * Wraps a single UserInfo so it can travel inside a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and CREATOR rebuilds instances
 * through that constructor.
 */
package cn.brivovia.gamemanager.modules.main.test.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;

public class TestUserHomePageInfo implements Parcelable {

    public UserInfo userBasicInfo;

    public TestUserHomePageInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userBasicInfo, flags);
    }

    protected TestUserHomePageInfo(Parcel in) {
        // UserInfo's class loader is passed so the nested Parcelable can be unmarshalled.
        this.userBasicInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<TestUserHomePageInfo> CREATOR = new Parcelable.Creator<TestUserHomePageInfo>() {
        @Override
        public TestUserHomePageInfo createFromParcel(Parcel source) {
            return new TestUserHomePageInfo(source);
        }

        @Override
        public TestUserHomePageInfo[] newArray(int size) {
            return new TestUserHomePageInfo[size];
        }
    };
}
