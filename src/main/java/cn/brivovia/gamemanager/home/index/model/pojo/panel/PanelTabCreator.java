package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelTab} from the parcel written by its writeToParcel.
 */
final class PanelTabCreator implements Parcelable.Creator<PanelTab> {

    @Override
    public final PanelTab createFromParcel(Parcel in) {
        return new PanelTab(in);
    }

    @Override
    public final PanelTab[] newArray(int size) {
        return new PanelTab[size];
    }
}
