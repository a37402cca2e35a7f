package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexEntrance} from the parcel written by its writeToParcel.
 */
final class IndexEntranceCreator implements Parcelable.Creator<IndexEntrance> {

    @Override
    public final IndexEntrance createFromParcel(Parcel in) {
        return new IndexEntrance(in);
    }

    @Override
    public final IndexEntrance[] newArray(int size) {
        return new IndexEntrance[size];
    }
}
