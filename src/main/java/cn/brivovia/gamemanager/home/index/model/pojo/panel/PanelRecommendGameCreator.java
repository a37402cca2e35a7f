package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelRecommendGame} from the parcel written by its writeToParcel.
 */
final class PanelRecommendGameCreator implements Parcelable.Creator<PanelRecommendGame> {

    @Override
    public final PanelRecommendGame createFromParcel(Parcel in) {
        return new PanelRecommendGame(in);
    }

    @Override
    public final PanelRecommendGame[] newArray(int size) {
        return new PanelRecommendGame[size];
    }
}
