/*
 * Rebuilds FeedVideoList objects through their package-private Parcel constructor, and hands
 * Parcel typed FeedVideoList arrays of the requested size, with every slot null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedVideoListCreator
    implements Parcelable.Creator
{

    FeedVideoListCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedVideoList(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedVideoList[i];
    }
}
