/*
 * Reconstructs FeedVideoReSource objects through their package-private Parcel constructor, and
 * allocates typed FeedVideoReSource arrays of the requested length, with every slot starting as
 * null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedVideoReSourceCreator
    implements Parcelable.Creator
{

    FeedVideoReSourceCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedVideoReSource(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedVideoReSource[i];
    }
}
