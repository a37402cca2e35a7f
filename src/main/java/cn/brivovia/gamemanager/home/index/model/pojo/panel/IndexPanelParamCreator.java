package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexPanelParam} from the parcel written by its writeToParcel.
 */
final class IndexPanelParamCreator implements Parcelable.Creator<IndexPanelParam> {

    @Override
    public final IndexPanelParam createFromParcel(Parcel in) {
        return new IndexPanelParam(in);
    }

    @Override
    public final IndexPanelParam[] newArray(int size) {
        return new IndexPanelParam[size];
    }
}
