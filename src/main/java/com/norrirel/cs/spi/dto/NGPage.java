/*
 * Carries a page request as two ints, page then size. The Parcel constructor reads them in the
 * same order writeToParcel writes them, so reordering either side breaks unparcelling, and CREATOR
 * is what Android uses to rebuild it.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page request: page number (from 1) and page size.
 */
public class NGPage implements Parcelable {

    public int page;
    public int size;

    public NGPage() {
    }

    NGPage(Parcel in) {
        page = in.readInt();
        size = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(size);
    }

    public static final Creator<NGPage> CREATOR = new Creator<NGPage>() {
        @Override
        public NGPage createFromParcel(Parcel source) {
            return new NGPage(source);
        }

        @Override
        public NGPage[] newArray(int size) {
            return new NGPage[size];
        }
    };
}
