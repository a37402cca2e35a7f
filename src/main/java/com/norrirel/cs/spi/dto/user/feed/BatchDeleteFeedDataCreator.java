/*
 * Rebuilds BatchDeleteFeedData objects by passing the Parcel to their constructor, and allocates
 * typed arrays whose slots all start as null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class BatchDeleteFeedDataCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BatchDeleteFeedData(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new BatchDeleteFeedData[i];
    }
}
