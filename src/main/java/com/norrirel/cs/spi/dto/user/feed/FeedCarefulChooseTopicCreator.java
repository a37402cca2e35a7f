/*
 * Rebuilds FeedCarefulChooseTopic objects by passing the Parcel to their constructor, and gives
 * Parcel null-filled FeedCarefulChooseTopic arrays of any size.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCarefulChooseTopicCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedCarefulChooseTopic(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedCarefulChooseTopic[i];
    }
}
