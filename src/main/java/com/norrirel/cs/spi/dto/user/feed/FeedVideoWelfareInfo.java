/*
 * Parcelable holder for three strings and an int, moved through a Parcel in the order statFlag,
 * iconUrl, linkUrl, relatedType.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedVideoWelfareInfo implements Parcelable
{
    public FeedVideoWelfareInfo()
    {
    }
    
    /**
     * Reads the four values in exactly the order writeToParcel writes them, so a new field has to
     * be added at the same position in both methods.
     */
    FeedVideoWelfareInfo(Parcel parcel)
    {
        statFlag = parcel.readString();
        iconUrl = parcel.readString();
        linkUrl = parcel.readString();
        relatedType = parcel.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(statFlag);
        parcel.writeString(iconUrl);
        parcel.writeString(linkUrl);
        parcel.writeInt(relatedType);
    }

    public static final Parcelable.Creator<FeedVideoWelfareInfo> CREATOR = new FeedVideoWelfareInfoCreator();
    public String iconUrl;
    public String linkUrl;
    public int relatedType;
    public String statFlag;
}
