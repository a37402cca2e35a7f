/*
 * Creates FeedVideo objects from a Parcel via their Parcel constructor, and supplies typed
 * FeedVideo arrays of the requested length, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedVideoCreator
    implements Parcelable.Creator
{

    FeedVideoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedVideo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedVideo[i];
    }
}
