package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link EntranceListInfo} from the parcel written by its writeToParcel.
 */
final class EntranceListInfoCreator implements Parcelable.Creator<EntranceListInfo> {

    @Override
    public final EntranceListInfo createFromParcel(Parcel in) {
        return new EntranceListInfo(in);
    }

    @Override
    public final EntranceListInfo[] newArray(int size) {
        return new EntranceListInfo[size];
    }
}
