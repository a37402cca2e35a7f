/*
 * Carries the navigation labels as one string array across parcels, written and read as a single
 * value.
 */
package cn.brivovia.gamemanager.home.index.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The navigation row of the home index: the labels of its entries.
 */
public class IndexNavigateData implements Parcelable {
    public String[] navigateArray;

    public IndexNavigateData() {
    }

    protected IndexNavigateData(Parcel in) {
        // A null array written by writeStringArray reads back as null here, so an unset
        // navigateArray stays null after a round trip.
        this.navigateArray = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.navigateArray);
    }

    public static final Parcelable.Creator<IndexNavigateData> CREATOR = new Parcelable.Creator<IndexNavigateData>() {
        @Override
        public IndexNavigateData createFromParcel(Parcel in) {
            return new IndexNavigateData(in);
        }

        @Override
        public IndexNavigateData[] newArray(int size) {
            return new IndexNavigateData[size];
        }
    };
}
