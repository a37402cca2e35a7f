/*
 * Parcelable pair of a FeedVideoReSource list and a feed id. The list is written first with
 * writeList and read back with readList, and the long id follows it in both directions.
 */
package com.norrirel.cs.spi.dto.user.knowledge;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrirel.cs.spi.dto.user.feed.FeedVideoReSource;

import java.util.ArrayList;
import java.util.List;

public class VideoSubjectAutoVideo
        implements Parcelable {
    public static final Creator<VideoSubjectAutoVideo> CREATOR = new VideoSubjectAutoVideoCreator();
    /**
     * Starts as an empty list so the Parcel constructor can fill it in place.
     */
    public List<FeedVideoReSource> videoList = new ArrayList<FeedVideoReSource>();
    public long feedId;


    /**
     * constructor
     */
    public VideoSubjectAutoVideo() {
    }


    /**
     * constructor
     */
    VideoSubjectAutoVideo(final Parcel in) {
        // readList appends elements rebuilt with FeedVideoReSource's class loader; it must run
        // before readLong because the list was written before the id.
        in.readList(this.videoList,
                    FeedVideoReSource.class.getClassLoader());
        this.feedId = in.readLong();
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
        // written with type info so that readList can read it back
        dest.writeList(this.videoList);
        dest.writeLong(this.feedId);
    }
}
