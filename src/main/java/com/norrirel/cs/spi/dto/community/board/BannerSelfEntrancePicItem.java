/*
 * Parcels two strings, imageUrl then url, and reads them back in that order. CREATOR, a
 * BannerSelfEntrancePicItemCreator, is the field Android looks up to rebuild the object.
 */
package com.norrirel.cs.spi.dto.community.board;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Picture entrance of a board banner.
 */
public class BannerSelfEntrancePicItem implements Parcelable {

    public String imageUrl;
    public String url;

    public BannerSelfEntrancePicItem() {
    }

    BannerSelfEntrancePicItem(Parcel in) {
        imageUrl = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(url);
    }

    public static final Creator<BannerSelfEntrancePicItem> CREATOR = new BannerSelfEntrancePicItemCreator();
}
