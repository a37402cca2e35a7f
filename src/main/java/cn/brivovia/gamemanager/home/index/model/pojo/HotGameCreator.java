package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link HotGame} from the parcel written by its writeToParcel.
 */
final class HotGameCreator implements Parcelable.Creator<HotGame> {

    @Override
    public final HotGame createFromParcel(Parcel in) {
        return new HotGame(in);
    }

    @Override
    public final HotGame[] newArray(int size) {
        return new HotGame[size];
    }
}
