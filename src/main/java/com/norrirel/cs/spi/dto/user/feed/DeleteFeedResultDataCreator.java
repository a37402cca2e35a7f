/*
 * Creates DeleteFeedResult.Data instances from a Parcel via the nested class's constructor, and
 * typed Data arrays of the requested size with null slots.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteFeedResultDataCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new DeleteFeedResult.Data(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new DeleteFeedResult.Data[i];
    }
}
