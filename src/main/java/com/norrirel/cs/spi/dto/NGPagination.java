/*
 * Paging state made of seven ints, written to and read from a Parcel in declaration order.
 * ComCommentListVo and CommentListVo nest it after their item lists.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class NGPagination implements Parcelable {

    public int start;
    public int total;
    public int nextPage;
    /**
     * 当前页码
     */
    public int currPage;
    public int totalPage;
    public int size;
    public int pageCount;

    /**
     * Each readInt takes the next int written, so the sequence start, total, nextPage, currPage,
     * totalPage, size, pageCount must match writeToParcel one to one.
     */
    NGPagination(Parcel in) {
        start = in.readInt();
        total = in.readInt();
        nextPage = in.readInt();
        currPage = in.readInt();
        totalPage = in.readInt();
        size = in.readInt();
        pageCount = in.readInt();
    }

    public NGPagination() {

    }

    public static final Creator<NGPagination> CREATOR = new NGPaginationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(start);
        dest.writeInt(total);
        dest.writeInt(nextPage);
        dest.writeInt(currPage);
        dest.writeInt(totalPage);
        dest.writeInt(size);
        dest.writeInt(pageCount);
    }
}
