/*
 * Lets the Parcelable machinery rebuild CheckInSignInByPassCombineInfo objects and size arrays of
 * them.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link CheckInSignInByPassCombineInfo} from the parcel written by its writeToParcel.
 */
final class CheckInSignInByPassCombineInfoCreator implements Parcelable.Creator<CheckInSignInByPassCombineInfo> {

    @Override
    public final CheckInSignInByPassCombineInfo createFromParcel(Parcel in) {
        // Reading is handed to the type's own parcel constructor, which must read in the order its
        // writeToParcel writes.
        return new CheckInSignInByPassCombineInfo(in);
    }

    @Override
    public final CheckInSignInByPassCombineInfo[] newArray(int size) {
        return new CheckInSignInByPassCombineInfo[size];
    }
}
