package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelSpecialColumn} from the parcel written by its writeToParcel.
 */
final class PanelSpecialColumnCreator implements Parcelable.Creator<PanelSpecialColumn> {

    @Override
    public final PanelSpecialColumn createFromParcel(Parcel in) {
        return new PanelSpecialColumn(in);
    }

    @Override
    public final PanelSpecialColumn[] newArray(int size) {
        return new PanelSpecialColumn[size];
    }
}
