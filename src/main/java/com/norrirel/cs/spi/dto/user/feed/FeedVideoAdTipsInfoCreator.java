/*
 * Rebuilds FeedVideoAdTipsInfo objects by passing the Parcel to their constructor, and allocates
 * FeedVideoAdTipsInfo arrays of the given length, with every slot starting as null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedVideoAdTipsInfoCreator
    implements Parcelable.Creator
{

    FeedVideoAdTipsInfoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedVideoAdTipsInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedVideoAdTipsInfo[i];
    }
}
