package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelVideo} from the parcel written by its writeToParcel.
 */
final class PanelVideoCreator implements Parcelable.Creator<PanelVideo> {

    @Override
    public final PanelVideo createFromParcel(Parcel in) {
        return new PanelVideo(in);
    }

    @Override
    public final PanelVideo[] newArray(int size) {
        return new PanelVideo[size];
    }
}
