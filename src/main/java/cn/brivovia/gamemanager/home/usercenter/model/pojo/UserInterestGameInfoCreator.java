package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link UserInterestGameInfo} from the parcel written by its writeToParcel.
 */
final class UserInterestGameInfoCreator implements Parcelable.Creator<UserInterestGameInfo> {

    @Override
    public final UserInterestGameInfo createFromParcel(Parcel in) {
        return new UserInterestGameInfo(in);
    }

    @Override
    public final UserInterestGameInfo[] newArray(int size) {
        return new UserInterestGameInfo[size];
    }
}
