package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a {@link Headline} from the parcel written by its writeToParcel.
 */
final class HeadlineCreator implements Parcelable.Creator<Headline> {

    @Override
    public final Headline createFromParcel(Parcel in) {
        return new Headline(in);
    }

    @Override
    public final Headline[] newArray(int size) {
        return new Headline[size];
    }
}
