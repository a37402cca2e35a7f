package cn.brivovia.gamemanager.home.index.model.pojo.commercial;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelPicture} from the parcel written by its writeToParcel.
 */
final class PanelPictureCreator implements Parcelable.Creator<PanelPicture> {

    @Override
    public final PanelPicture createFromParcel(Parcel in) {
        return new PanelPicture(in);
    }

    @Override
    public final PanelPicture[] newArray(int size) {
        return new PanelPicture[size];
    }
}
