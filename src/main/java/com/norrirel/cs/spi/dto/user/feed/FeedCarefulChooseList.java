/*
 * Parcels a featured-feed page: the column list, pagination and a total count, in that order on
 * both write and read.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于首页-精选列表
 */
public class FeedCarefulChooseList implements Parcelable {

    /**
     * Created empty so readList in the parcel constructor has a target to append the columns into.
     */
    public List<FeedCarefulChooseColumn> columns = new ArrayList<FeedCarefulChooseColumn>();
    /**
     * 分页信息
     */
    public NGPagination page;
    /**
     * 总数
     */
    public int total;

    public static final Creator<FeedCarefulChooseList> CREATOR = new FeedCarefulChooseListCreator();

    public FeedCarefulChooseList() {
    }

    FeedCarefulChooseList(Parcel in) {
        in.readList(this.columns, FeedCarefulChooseColumn.class.getClassLoader());
        this.page = in.readParcelable(NGPagination.class.getClassLoader());
        // total is read last because it is written last; it is a separate int and is not derived
        // from the list size.
        this.total = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(columns);
        dest.writeParcelable(this.page, flags);
        dest.writeInt(this.total);
    }
}
