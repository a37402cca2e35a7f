/*
 * A Parcelable.Creator for NGVideoViewState. createFromParcel leaves all the reading to
 * NGVideoViewState's parcel constructor, and newArray returns an array of the requested size with
 * every slot null.
 */
package cn.brivovia.library.uilib.generic.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds NGVideoViewState from a Parcel.
 */
final class NGVideoViewStateCreator implements Parcelable.Creator<NGVideoViewState> {
    @Override
    public final NGVideoViewState createFromParcel(Parcel parcel) {
        return new NGVideoViewState(parcel);
    }

    @Override
    public final NGVideoViewState[] newArray(int size) {
        return new NGVideoViewState[size];
    }
}
