/*
 * Parcels a long categoryId followed by a string categoryName. The constructor reads them back in
 * that order, and CREATOR, a KnowledgeExtFeedVideoCreator, is what Android uses to rebuild it.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra info of a knowledge feed video.
 */
public class KnowledgeExtFeedVideo implements Parcelable {

    public long categoryId;
    public String categoryName;

    public KnowledgeExtFeedVideo() {
    }

    KnowledgeExtFeedVideo(Parcel in) {
        categoryId = in.readLong();
        categoryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(categoryId);
        dest.writeString(categoryName);
    }

    public static final Creator<KnowledgeExtFeedVideo> CREATOR = new KnowledgeExtFeedVideoCreator();
}
