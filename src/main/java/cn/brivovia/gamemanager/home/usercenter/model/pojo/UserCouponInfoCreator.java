package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link UserCouponInfo} from the parcel written by its writeToParcel.
 */
final class UserCouponInfoCreator implements Parcelable.Creator<UserCouponInfo> {

    @Override
    public final UserCouponInfo createFromParcel(Parcel in) {
        return new UserCouponInfo(in);
    }

    @Override
    public final UserCouponInfo[] newArray(int size) {
        return new UserCouponInfo[size];
    }
}
