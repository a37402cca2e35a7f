package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link UserInfo} from the parcel written by its writeToParcel.
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {

    @Override
    public final UserInfo createFromParcel(Parcel in) {
        return new UserInfo(in);
    }

    @Override
    public final UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }
}
