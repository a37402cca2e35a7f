/*
 * Parcelable list entry that holds an int type, a KnowledgeFeedVideo and a VideoSubject. The type
 * int goes first, then the two nested Parcelables, in the order that both the constructor and
 * writeToParcel follow.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.feed.KnowledgeFeedVideo;

public class VideoItem
        implements Parcelable {
    public static final Creator<VideoItem> CREATOR = new VideoItemCreator();
    public int type;
    public KnowledgeFeedVideo feedVideo;
    public VideoSubject videoSubject;


    /**
     * constructor
     */
    public VideoItem() {
    }


    /**
     * constructor
     */
    VideoItem(final Parcel in) {
        this.type = in.readInt();
        // Each nested object is read with its own class loader, and a field that was null when
        // written reads back as null.
        this.feedVideo = in.readParcelable(KnowledgeFeedVideo.class.getClassLoader());
        this.videoSubject = in.readParcelable(VideoSubject.class.getClassLoader());
    }


    /**
     * @return describe contents
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * writeToParcel
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.feedVideo,
                             flags);
        dest.writeParcelable(this.videoSubject,
                             flags);
    }
}
