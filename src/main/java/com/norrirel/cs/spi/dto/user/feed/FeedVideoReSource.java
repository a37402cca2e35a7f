/*
 * Parcelable record for one video rendition: its dimensions, duration, URL, resolution, format and
 * code strings, and an id. The values are written to and read from the Parcel in one fixed
 * sequence.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedVideoReSource implements Parcelable
{
    public FeedVideoReSource()
    {
    }
    
    /**
     * Each read must match the type of its write: height and width are longs and duration is a
     * double. Reading height with readInt, for example, would take only 4 of its 8 bytes and shift
     * every field read after it.
     */
    FeedVideoReSource(Parcel parcel)
    {
        height = parcel.readLong();
        resolution = parcel.readString();
        format = parcel.readString();
        videoUrl = parcel.readString();
        width = parcel.readLong();
        code = parcel.readString();
        duration = parcel.readDouble();
        videoId = parcel.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeLong(height);
        parcel.writeString(resolution);
        parcel.writeString(format);
        parcel.writeString(videoUrl);
        parcel.writeLong(width);
        parcel.writeString(code);
        parcel.writeDouble(duration);
        parcel.writeLong(videoId);
    }

    
    public static final Parcelable.Creator<FeedVideoReSource> CREATOR = new FeedVideoReSourceCreator();
    public double duration;
    public long height;
    public String resolution;
    public long videoId;
    public long width;
    public String videoUrl;
    public String code;
    public String format;
}
