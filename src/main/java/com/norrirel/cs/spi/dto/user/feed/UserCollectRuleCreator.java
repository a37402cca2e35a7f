/*
 * Reconstructs UserCollectRule objects through their package-private Parcel constructor, and
 * supplies typed UserCollectRule arrays of the requested length, with every slot null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCollectRuleCreator
    implements Parcelable.Creator
{

    UserCollectRuleCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new UserCollectRule(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new UserCollectRule[i];
    }
}
