/*
 * Parcels one page of board search results together with its pagination object. The pagination is
 * written first and the list second, and reading follows the same order.
 */
package com.norrirel.cs.spi.dto.community.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

import java.util.ArrayList;
import java.util.List;

public class BoardSearchList implements Parcelable{

    public static final Parcelable.Creator<BoardSearchList> CREATOR = new BoardSearchListCreator();

    public List<BoardSearchDTO> list = new ArrayList<BoardSearchDTO>();
    public NGPagination page;

    public BoardSearchList(){

    }



    /**
     * page comes back null if it was null when written. List items are appended to the field's
     * initial empty ArrayList, and each item is rebuilt with BoardSearchDTO's class loader.
     */
    BoardSearchList(Parcel in) {
        page = in.readParcelable(NGPagination.class.getClassLoader());
        in.readList(list, BoardSearchDTO.class.getClassLoader());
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
