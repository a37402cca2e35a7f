/*
 * Turns a Parcel back into a DeleteFeedData through its Parcel constructor, and gives Parcel
 * null-filled DeleteFeedData arrays of any requested length.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteFeedDataCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new DeleteFeedData(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new DeleteFeedData[i];
    }
}
