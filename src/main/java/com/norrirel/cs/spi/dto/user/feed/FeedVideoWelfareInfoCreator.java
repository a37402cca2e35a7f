/*
 * Rebuilds FeedVideoWelfareInfo objects through their package-private Parcel constructor, and
 * gives Parcel typed FeedVideoWelfareInfo arrays of the requested size, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedVideoWelfareInfoCreator
    implements Parcelable.Creator
{

    FeedVideoWelfareInfoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedVideoWelfareInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedVideoWelfareInfo[i];
    }
}
