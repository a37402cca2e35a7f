/*
 * Turns a Parcel back into a UserBehaviorDTO through its constructor, and allocates
 * UserBehaviorDTO arrays of the requested size, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBehaviorDTOCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new UserBehaviorDTO(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new UserBehaviorDTO[i];
    }
}
