package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexNewGameRecommendData} from the parcel written by its writeToParcel.
 */
final class IndexNewGameRecommendDataCreator implements Parcelable.Creator<IndexNewGameRecommendData> {

    @Override
    public final IndexNewGameRecommendData createFromParcel(Parcel in) {
        return new IndexNewGameRecommendData(in);
    }

    @Override
    public final IndexNewGameRecommendData[] newArray(int size) {
        return new IndexNewGameRecommendData[size];
    }
}
