package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link IndexBanner} from the parcel written by its writeToParcel.
 */
final class IndexBannerCreator implements Parcelable.Creator<IndexBanner> {

    @Override
    public final IndexBanner createFromParcel(Parcel in) {
        return new IndexBanner(in);
    }

    @Override
    public final IndexBanner[] newArray(int size) {
        return new IndexBanner[size];
    }
}
