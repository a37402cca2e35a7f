/*
 * Rebuilds KnowledgeFeedVideo objects through their package-private Parcel constructor, and
 * allocates typed KnowledgeFeedVideo arrays for Parcel, with every slot left null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class KnowledgeFeedVideoCreator
    implements Parcelable.Creator
{

    KnowledgeFeedVideoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new KnowledgeFeedVideo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new KnowledgeFeedVideo[i];
    }
}
