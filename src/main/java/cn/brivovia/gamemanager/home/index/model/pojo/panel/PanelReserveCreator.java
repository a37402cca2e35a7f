package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelReserve} from the parcel written by its writeToParcel.
 */
final class PanelReserveCreator implements Parcelable.Creator<PanelReserve> {

    @Override
    public final PanelReserve createFromParcel(Parcel in) {
        return new PanelReserve(in);
    }

    @Override
    public final PanelReserve[] newArray(int size) {
        return new PanelReserve[size];
    }
}
