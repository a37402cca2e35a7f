/*
 * Rebuilds ForumUser instances from a Parcel and allocates typed ForumUser arrays for Android's
 * Parcelable machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ForumUserCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ForumUser(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ForumUser[i];
    }
}
