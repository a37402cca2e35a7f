package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexGameRank} from the parcel written by its writeToParcel.
 */
final class IndexGameRankCreator implements Parcelable.Creator<IndexGameRank> {

    @Override
    public final IndexGameRank createFromParcel(Parcel in) {
        return new IndexGameRank(in);
    }

    @Override
    public final IndexGameRank[] newArray(int size) {
        return new IndexGameRank[size];
    }
}
