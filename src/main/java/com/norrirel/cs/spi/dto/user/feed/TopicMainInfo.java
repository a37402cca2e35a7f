/*
 * Parcelable summary of a topic: several int counters and ids, a long topIcId, a description and a
 * title, all written and read in one fixed order.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicMainInfo implements Parcelable
{
    public TopicMainInfo()
    {
    }
    
    /**
     * Mirrors writeToParcel field for field. topIcId is the only long, so it must be read with
     * readLong at the eighth position, after id and before topicTitle, or the title read would
     * start inside its bytes.
     */
    TopicMainInfo(Parcel parcel)
    {
        gameId = parcel.readInt();
        type = parcel.readInt();
        likeCount = parcel.readInt();
        desc = parcel.readString();
        from = parcel.readInt();
        videoCount = parcel.readInt();
        id = parcel.readInt();
        topIcId = parcel.readLong();
        topicTitle = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(gameId);
        parcel.writeInt(type);
        parcel.writeInt(likeCount);
        parcel.writeString(desc);
        parcel.writeInt(from);
        parcel.writeInt(videoCount);
        parcel.writeInt(id);
        parcel.writeLong(topIcId);
        parcel.writeString(topicTitle);
    }

    
    public static final Parcelable.Creator<TopicMainInfo> CREATOR = new TopicMainInfoCreator();
    public String desc;
    public int from;
    public int gameId;
    public int id;
    public int likeCount;
    public int type;
    public int videoCount;
    public long topIcId;
    public String topicTitle;

}
