/*
 * Parcels two strings, text then url, and reads them back in that order. CREATOR, a
 * BannerSelfEntranceTextItemCreator, is the field Android looks up to rebuild the object.
 */
package com.norrirel.cs.spi.dto.community.board;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text entrance of a board banner.
 */
public class BannerSelfEntranceTextItem implements Parcelable {

    public String text;
    public String url;

    public BannerSelfEntranceTextItem() {
    }

    BannerSelfEntranceTextItem(Parcel in) {
        text = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(url);
    }

    public static final Creator<BannerSelfEntranceTextItem> CREATOR = new BannerSelfEntranceTextItemCreator();
}
