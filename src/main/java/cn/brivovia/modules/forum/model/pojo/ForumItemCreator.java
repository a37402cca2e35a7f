/*
 * Rebuilds ForumItem instances from a Parcel and allocates typed ForumItem arrays for Android's
 * Parcelable machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ForumItemCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ForumItem(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ForumItem[i];
    }
}
