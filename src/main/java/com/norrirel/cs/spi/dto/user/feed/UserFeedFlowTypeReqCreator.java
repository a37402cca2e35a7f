/*
 * Creates UserFeedFlowTypeReq objects from a Parcel via their constructor, and gives Parcel
 * UserFeedFlowTypeReq arrays of the given length, all null.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class UserFeedFlowTypeReqCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new UserFeedFlowTypeReq(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new UserFeedFlowTypeReq[i];
    }
}
