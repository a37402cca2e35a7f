package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link UserLevelInfo} from the parcel written by its writeToParcel.
 */
final class UserLevelInfoCreator implements Parcelable.Creator<UserLevelInfo> {

    @Override
    public final UserLevelInfo createFromParcel(Parcel in) {
        return new UserLevelInfo(in);
    }

    @Override
    public final UserLevelInfo[] newArray(int size) {
        return new UserLevelInfo[size];
    }
}
