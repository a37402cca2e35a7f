/*
 * Reconstructs FeedVideoAdInfo objects through their package-private Parcel constructor, and hands
 * Parcel typed FeedVideoAdInfo arrays of the requested size, initially all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedVideoAdInfoCreator
    implements Parcelable.Creator
{

    FeedVideoAdInfoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedVideoAdInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedVideoAdInfo[i];
    }
}
