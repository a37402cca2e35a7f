/*
 * Builds HomeFeedVideoSubjectResult.Data instances from a Parcel through the nested class's Parcel
 * constructor, and supplies null-filled Data arrays of the requested length, so Parcel can
 * unmarshal single items or arrays.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeFeedVideoSubjectResultDataCreator
    implements Parcelable.Creator
{

    HomeFeedVideoSubjectResultDataCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new HomeFeedVideoSubjectResult.Data(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new HomeFeedVideoSubjectResult.Data[i];
    }
}
