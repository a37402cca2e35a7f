/*
 * Parcelable creator for NGStateView.SavedState; createFromParcel leaves all reading to
 * SavedState's Parcel constructor.
 */
package cn.brivovia.library.uilib.adapter.ngstateview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds NGStateView.SavedState from a Parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<NGStateView.SavedState> {
    @Override
    public final NGStateView.SavedState createFromParcel(Parcel parcel) {
        return new NGStateView.SavedState(parcel);
    }

    /**
     * newArray returns an array of the asked size with every slot null.
     */
    @Override
    public final NGStateView.SavedState[] newArray(int size) {
        return new NGStateView.SavedState[size];
    }
}
