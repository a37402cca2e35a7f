package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexNewGameExpectData} from the parcel written by its writeToParcel.
 */
final class IndexNewGameExpectDataCreator implements Parcelable.Creator<IndexNewGameExpectData> {

    @Override
    public final IndexNewGameExpectData createFromParcel(Parcel in) {
        return new IndexNewGameExpectData(in);
    }

    @Override
    public final IndexNewGameExpectData[] newArray(int size) {
        return new IndexNewGameExpectData[size];
    }
}
