package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link PanelNewGameRecommend} from the parcel written by its writeToParcel.
 */
final class PanelNewGameRecommendCreator implements Parcelable.Creator<PanelNewGameRecommend> {

    @Override
    public final PanelNewGameRecommend createFromParcel(Parcel in) {
        return new PanelNewGameRecommend(in);
    }

    @Override
    public final PanelNewGameRecommend[] newArray(int size) {
        return new PanelNewGameRecommend[size];
    }
}
