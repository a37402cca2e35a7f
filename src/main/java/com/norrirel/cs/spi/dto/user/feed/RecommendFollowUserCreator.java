/*
 * Reconstructs RecommendFollowUser objects through their package-private Parcel constructor, and
 * supplies typed RecommendFollowUser arrays of the requested size, with every slot null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendFollowUserCreator
    implements Parcelable.Creator
{

    RecommendFollowUserCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new RecommendFollowUser(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new RecommendFollowUser[i];
    }
}
