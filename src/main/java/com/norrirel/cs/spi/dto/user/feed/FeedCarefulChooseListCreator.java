/*
 * Turns a Parcel back into a FeedCarefulChooseList via its Parcel constructor, and gives Parcel
 * typed arrays of the requested length, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedCarefulChooseListCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FeedCarefulChooseList(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FeedCarefulChooseList[i];
    }
}
