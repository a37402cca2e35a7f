/*
 * Parcelable creator for NGStateView.NGStateViewData; createFromParcel leaves all reading to the
 * class's Parcel constructor.
 */
package cn.brivovia.library.uilib.adapter.ngstateview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds NGStateView.NGStateViewData from a Parcel.
 */
final class NGStateViewDataCreator implements Parcelable.Creator<NGStateView.NGStateViewData> {
    @Override
    public final NGStateView.NGStateViewData createFromParcel(Parcel parcel) {
        return new NGStateView.NGStateViewData(parcel);
    }

    /**
     * newArray returns an array of the asked size with every slot null.
     */
    @Override
    public final NGStateView.NGStateViewData[] newArray(int size) {
        return new NGStateView.NGStateViewData[size];
    }
}
