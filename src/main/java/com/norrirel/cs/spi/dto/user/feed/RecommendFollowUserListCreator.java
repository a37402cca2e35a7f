/*
 * Rebuilds RecommendFollowUserList objects by passing the Parcel to their constructor, and
 * allocates RecommendFollowUserList arrays of the given length, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendFollowUserListCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new RecommendFollowUserList(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new RecommendFollowUserList[i];
    }
}
