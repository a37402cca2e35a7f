/*
 * Reconstructs FeedCarefulChooseModule objects by handing the Parcel to their constructor, and
 * allocates FeedCarefulChooseModule arrays of the requested size, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCarefulChooseModuleCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedCarefulChooseModule(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedCarefulChooseModule[i];
    }
}
