/*
 * Reconstructs FavoriteFeedVideoList objects from a Parcel through their constructor, and supplies
 * null-filled FavoriteFeedVideoList arrays of the requested size.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class FavoriteFeedVideoListCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new FavoriteFeedVideoList(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new FavoriteFeedVideoList[i];
    }
}
