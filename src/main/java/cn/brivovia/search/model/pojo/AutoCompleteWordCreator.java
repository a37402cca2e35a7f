/*
 * Rebuilds AutoCompleteWord objects, and arrays of them, from a Parcel.
 */
package cn.brivovia.search.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of AutoCompleteWord.
 */
final class AutoCompleteWordCreator implements Parcelable.Creator<AutoCompleteWord> {

    @Override
    public final AutoCompleteWord createFromParcel(Parcel in) {
        // Relies on the AutoCompleteWord Parcel constructor reading fields in the order its writer
        // wrote them.
        return new AutoCompleteWord(in);
    }

    @Override
    public final AutoCompleteWord[] newArray(int size) {
        return new AutoCompleteWord[size];
    }
}
