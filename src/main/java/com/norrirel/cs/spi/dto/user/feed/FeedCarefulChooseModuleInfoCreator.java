/*
 * Rebuilds FeedCarefulChooseModuleInfo objects from a Parcel through their constructor, and
 * supplies typed FeedCarefulChooseModuleInfo arrays of the given length with null slots.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCarefulChooseModuleInfoCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedCarefulChooseModuleInfo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedCarefulChooseModuleInfo[i];
    }
}
