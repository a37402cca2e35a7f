/*
 * Parcels a page of favorited feed videos: the FeedVideo list first, then the pagination object,
 * read back in the same order.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.NGPagination;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户喜欢的动态列表
 */
public class FavoriteFeedVideoList implements Parcelable {

    /**
     * 喜欢列表
     * FeedVideo
     */
    public List<FeedVideo> feedVideoList = new ArrayList<FeedVideo>();
    /**
     * 分页信息
     */
    public NGPagination page;

    public static final Creator<FavoriteFeedVideoList> CREATOR = new FavoriteFeedVideoListCreator();

    public FavoriteFeedVideoList() {
    }

    FavoriteFeedVideoList(Parcel in) {
        // Fills the list created at field initialization, so the target is never null; FeedVideo's
        // class loader resolves each element.
        in.readList(this.feedVideoList, FeedVideo.class.getClassLoader());
        this.page = in.readParcelable(NGPagination.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * List before pagination, matching the constructor; flags are passed on to the nested
     * pagination object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(feedVideoList);
        dest.writeParcelable(this.page, flags);
    }
}
