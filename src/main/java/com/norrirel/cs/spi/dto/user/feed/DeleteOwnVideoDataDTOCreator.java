/*
 * Rebuilds DeleteOwnVideoDataDTO objects by handing the Parcel to their constructor, and allocates
 * DeleteOwnVideoDataDTO arrays of the requested length, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class DeleteOwnVideoDataDTOCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new DeleteOwnVideoDataDTO(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new DeleteOwnVideoDataDTO[i];
    }
}
