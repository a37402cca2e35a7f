/*
 * Paging state with the same seven int fields as NGPagination but a different Parcel order,
 * starting with size. The two classes are therefore not interchangeable on the wire.
 */
package com.norrirel.cs.spi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class Pagination implements Parcelable {

    public int size;
    /**
     * 从第几行开始
     */
    public int start;
    public int total;
    /**
     * 下一页
     */
    public int nextPage;
    public int totalPage;
    public int pageCount;
    public int currPage;

    /**
     * Reads size, start, total, nextPage, totalPage, pageCount, currPage. This order differs from
     * NGPagination, so parceling one class and unparceling as the other would shuffle the values.
     */
    Pagination(Parcel in) {
        size = in.readInt();
        start = in.readInt();
        total = in.readInt();
        nextPage = in.readInt();
        totalPage = in.readInt();
        pageCount = in.readInt();
        currPage = in.readInt();
    }

    public Pagination() {
    }


    public static final Creator<Pagination> CREATOR = new PaginationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size);
        dest.writeInt(start);
        dest.writeInt(total);
        dest.writeInt(nextPage);
        dest.writeInt(totalPage);
        dest.writeInt(pageCount);
        dest.writeInt(currPage);
    }

}
