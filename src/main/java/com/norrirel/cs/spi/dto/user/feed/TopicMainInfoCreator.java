/*
 * Rebuilds TopicMainInfo objects through their package-private Parcel constructor, and allocates
 * typed TopicMainInfo arrays of the requested length, with null slots.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicMainInfoCreator
    implements Parcelable.Creator
{

    TopicMainInfoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new TopicMainInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new TopicMainInfo[i];
    }
}
