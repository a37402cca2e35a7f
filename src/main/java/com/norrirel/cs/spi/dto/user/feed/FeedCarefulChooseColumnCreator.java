/*
 * Rebuilds FeedCarefulChooseColumn objects by passing the Parcel to their constructor, and
 * allocates FeedCarefulChooseColumn arrays of the given length, every slot null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCarefulChooseColumnCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedCarefulChooseColumn(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedCarefulChooseColumn[i];
    }
}
