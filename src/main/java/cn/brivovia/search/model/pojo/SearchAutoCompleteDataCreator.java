/*
 * Rebuilds SearchAutoCompleteData objects, and arrays of them, from a Parcel.
 */
package cn.brivovia.search.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of SearchAutoCompleteData.
 */
final class SearchAutoCompleteDataCreator implements Parcelable.Creator<SearchAutoCompleteData> {

    @Override
    public final SearchAutoCompleteData createFromParcel(Parcel in) {
        // Relies on the Parcel constructor reading fields in the same order that the object's
        // write method put them.
        return new SearchAutoCompleteData(in);
    }

    @Override
    public final SearchAutoCompleteData[] newArray(int size) {
        return new SearchAutoCompleteData[size];
    }
}
