package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexEditorRecommendData} from the parcel written by its writeToParcel.
 */
final class IndexEditorRecommendDataCreator implements Parcelable.Creator<IndexEditorRecommendData> {

    @Override
    public final IndexEditorRecommendData createFromParcel(Parcel in) {
        return new IndexEditorRecommendData(in);
    }

    @Override
    public final IndexEditorRecommendData[] newArray(int size) {
        return new IndexEditorRecommendData[size];
    }
}
