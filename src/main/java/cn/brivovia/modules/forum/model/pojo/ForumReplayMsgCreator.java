/*
 * Rebuilds ForumReplayMsg instances from a Parcel and allocates typed ForumReplayMsg arrays, as
 * Android's Parcelable machinery requires of a creator.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ForumReplayMsgCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ForumReplayMsg(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ForumReplayMsg[i];
    }
}
