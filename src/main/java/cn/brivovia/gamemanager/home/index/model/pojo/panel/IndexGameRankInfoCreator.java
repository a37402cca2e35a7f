package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexGameRankInfo} from the parcel written by its writeToParcel.
 */
final class IndexGameRankInfoCreator implements Parcelable.Creator<IndexGameRankInfo> {

    @Override
    public final IndexGameRankInfo createFromParcel(Parcel in) {
        return new IndexGameRankInfo(in);
    }

    @Override
    public final IndexGameRankInfo[] newArray(int size) {
        return new IndexGameRankInfo[size];
    }
}
