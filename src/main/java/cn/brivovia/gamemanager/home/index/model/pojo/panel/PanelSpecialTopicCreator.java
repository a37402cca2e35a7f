package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelSpecialTopic} from the parcel written by its writeToParcel.
 */
final class PanelSpecialTopicCreator implements Parcelable.Creator<PanelSpecialTopic> {

    @Override
    public final PanelSpecialTopic createFromParcel(Parcel in) {
        return new PanelSpecialTopic(in);
    }

    @Override
    public final PanelSpecialTopic[] newArray(int size) {
        return new PanelSpecialTopic[size];
    }
}
