package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexData} from the parcel written by its writeToParcel.
 */
final class IndexDataCreator implements Parcelable.Creator<IndexData> {

    @Override
    public final IndexData createFromParcel(Parcel in) {
        return new IndexData(in);
    }

    @Override
    public final IndexData[] newArray(int size) {
        return new IndexData[size];
    }
}
