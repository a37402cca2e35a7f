/*
 * Parcels a feed video's ad: image URL, target URL, a list of welfare items and a tips object, in
 * one fixed order on both read and write.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Nested in FeedVideo as adInfo and read back through this class's loader.
 */
public class FeedVideoAdInfo implements Parcelable {

    public String adImageUrl;

    public String adUrl;

    /**
     * Created empty so the parcel constructor's readList can append into it.
     */
    public List<FeedVideoWelfareInfo> feedVideoWelfareInfoList = new ArrayList<FeedVideoWelfareInfo>();

    /**
     * Written last, as a nested parcelable, so it is also read last.
     */
    public FeedVideoAdTipsInfo adTipsInfo;

    public static final Creator<FeedVideoAdInfo> CREATOR = new FeedVideoAdInfoCreator();

    public FeedVideoAdInfo() {
    }

    FeedVideoAdInfo(Parcel in) {
        this.adImageUrl = in.readString();
        this.adUrl = in.readString();
        in.readList(this.feedVideoWelfareInfoList, FeedVideoWelfareInfo.class.getClassLoader());
        this.adTipsInfo = in.readParcelable(FeedVideoAdTipsInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adImageUrl);
        dest.writeString(this.adUrl);
        dest.writeList(feedVideoWelfareInfoList);
        dest.writeParcelable(this.adTipsInfo, flags);
    }
}
