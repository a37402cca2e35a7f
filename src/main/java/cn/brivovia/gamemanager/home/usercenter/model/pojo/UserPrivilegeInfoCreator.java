package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link UserPrivilegeInfo} from the parcel written by its writeToParcel.
 */
final class UserPrivilegeInfoCreator implements Parcelable.Creator<UserPrivilegeInfo> {

    @Override
    public final UserPrivilegeInfo createFromParcel(Parcel in) {
        return new UserPrivilegeInfo(in);
    }

    @Override
    public final UserPrivilegeInfo[] newArray(int size) {
        return new UserPrivilegeInfo[size];
    }
}
