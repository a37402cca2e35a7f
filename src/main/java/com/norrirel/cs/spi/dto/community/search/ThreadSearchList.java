/*
 * Parcels one page of thread search results with its pagination. The pagination goes first and the
 * ThreadSearchDTO list second, in both directions.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

import java.util.ArrayList;
import java.util.List;

public class ThreadSearchList implements Parcelable{

    public static final Parcelable.Creator<ThreadSearchList> CREATOR = new ThreadSearchListCreator();

    public List<ThreadSearchDTO> list = new ArrayList<ThreadSearchDTO>();
    public NGPagination page;

    public ThreadSearchList(){

    }



    /**
     * page is null after reading if it was null when written. Items are appended to the list
     * created by the field initializer, using ThreadSearchDTO's class loader.
     */
    ThreadSearchList(Parcel in) {
        page = in.readParcelable(NGPagination.class.getClassLoader());
        in.readList(list, ThreadSearchDTO.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(page, flags);
        dest.writeList(list);
    }
}
