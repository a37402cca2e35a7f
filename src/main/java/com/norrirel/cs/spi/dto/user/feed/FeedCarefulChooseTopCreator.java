/*
 * Creates FeedCarefulChooseTop objects from a Parcel via their constructor, and allocates
 * FeedCarefulChooseTop arrays of the requested length, every element null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCarefulChooseTopCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedCarefulChooseTop(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedCarefulChooseTop[i];
    }
}
