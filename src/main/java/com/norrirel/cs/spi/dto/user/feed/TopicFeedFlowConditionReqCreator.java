/*
 * Creates TopicFeedFlowConditionReq objects from a Parcel through their constructor, and hands
 * Parcel null-filled TopicFeedFlowConditionReq arrays of the requested length.
 */
package com.norrirel.cs.spi.dto.user.feed;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicFeedFlowConditionReqCreator
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new TopicFeedFlowConditionReq(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new TopicFeedFlowConditionReq[i];
    }
}
