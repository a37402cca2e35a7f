package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelBanner} from the parcel written by its writeToParcel.
 */
final class PanelBannerCreator implements Parcelable.Creator<PanelBanner> {

    @Override
    public final PanelBanner createFromParcel(Parcel in) {
        return new PanelBanner(in);
    }

    @Override
    public final PanelBanner[] newArray(int size) {
        return new PanelBanner[size];
    }
}
