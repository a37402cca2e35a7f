/*
 * A Parcelable creator that rebuilds ViewPanel.SavedState from a Parcel and allocates SavedState
 * arrays of the requested size, so the panel's saved state can be restored.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ViewPanel.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ViewPanel.SavedState[size];
    }
}
