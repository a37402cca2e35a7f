/*
 * Turns a Parcel back into PublishFeedData through its constructor, and gives Parcel
 * PublishFeedData arrays of the requested length, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class PublishFeedDataCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PublishFeedData(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PublishFeedData[i];
    }
}
