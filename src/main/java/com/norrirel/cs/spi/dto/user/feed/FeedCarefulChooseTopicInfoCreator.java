/*
 * Turns a Parcel back into a FeedCarefulChooseTopicInfo through its constructor, and allocates
 * FeedCarefulChooseTopicInfo arrays of the requested length, all slots null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCarefulChooseTopicInfoCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedCarefulChooseTopicInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedCarefulChooseTopicInfo[i];
    }
}
