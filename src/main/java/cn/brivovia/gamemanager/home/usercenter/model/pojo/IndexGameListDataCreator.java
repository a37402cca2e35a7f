package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexGameListData} from the parcel written by its writeToParcel.
 */
final class IndexGameListDataCreator implements Parcelable.Creator<IndexGameListData> {

    @Override
    public final IndexGameListData createFromParcel(Parcel in) {
        return new IndexGameListData(in);
    }

    @Override
    public final IndexGameListData[] newArray(int size) {
        return new IndexGameListData[size];
    }
}
