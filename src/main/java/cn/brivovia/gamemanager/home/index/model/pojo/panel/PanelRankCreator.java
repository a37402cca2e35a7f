package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelRank} from the parcel written by its writeToParcel.
 */
final class PanelRankCreator implements Parcelable.Creator<PanelRank> {

    @Override
    public final PanelRank createFromParcel(Parcel in) {
        return new PanelRank(in);
    }

    @Override
    public final PanelRank[] newArray(int size) {
        return new PanelRank[size];
    }
}
