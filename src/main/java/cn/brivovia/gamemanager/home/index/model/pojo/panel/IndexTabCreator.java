package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexTab} from the parcel written by its writeToParcel.
 */
final class IndexTabCreator implements Parcelable.Creator<IndexTab> {

    @Override
    public final IndexTab createFromParcel(Parcel in) {
        return new IndexTab(in);
    }

    @Override
    public final IndexTab[] newArray(int size) {
        return new IndexTab[size];
    }
}
