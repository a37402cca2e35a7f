package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link CheckInCombineInfo} from the parcel written by its writeToParcel.
 */
final class CheckInCombineInfoCreator implements Parcelable.Creator<CheckInCombineInfo> {

    @Override
    public final CheckInCombineInfo createFromParcel(Parcel in) {
        return new CheckInCombineInfo(in);
    }

    @Override
    public final CheckInCombineInfo[] newArray(int size) {
        return new CheckInCombineInfo[size];
    }
}
