/*
 * A Parcelable.Creator for PageInfo. It builds an empty PageInfo and fills its six int fields
 * straight from the parcel. A Parcel stores values by position, not by name, so any change to this
 * order must be made in the writing side too.
 */
package cn.brivovia.library.uilib.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds PageInfo from a Parcel.
 */
final class PageInfoCreator implements Parcelable.Creator<PageInfo> {
    @Override
    public final PageInfo createFromParcel(Parcel parcel) {
        // read in the order writeToParcel writes
        PageInfo pageInfo = new PageInfo();
        pageInfo.size = parcel.readInt();
        pageInfo.currPage = parcel.readInt();
        pageInfo.totalPage = parcel.readInt();
        pageInfo.total = parcel.readInt();
        pageInfo.pageCount = parcel.readInt();
        pageInfo.nextPage = parcel.readInt();
        return pageInfo;
    }

    @Override
    public final PageInfo[] newArray(int size) {
        return new PageInfo[size];
    }
}
