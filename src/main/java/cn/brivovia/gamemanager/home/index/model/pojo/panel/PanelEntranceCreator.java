package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelEntrance} from the parcel written by its writeToParcel.
 */
final class PanelEntranceCreator implements Parcelable.Creator<PanelEntrance> {

    @Override
    public final PanelEntrance createFromParcel(Parcel in) {
        return new PanelEntrance(in);
    }

    @Override
    public final PanelEntrance[] newArray(int size) {
        return new PanelEntrance[size];
    }
}
