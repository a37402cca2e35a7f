/*
 * Reconstructs KnowledgeExtFeedVideo objects through their package-private Parcel constructor, and
 * allocates typed KnowledgeExtFeedVideo arrays of the requested length, with every slot null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class KnowledgeExtFeedVideoCreator
    implements Parcelable.Creator
{

    KnowledgeExtFeedVideoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new KnowledgeExtFeedVideo(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new KnowledgeExtFeedVideo[i];
    }
}
