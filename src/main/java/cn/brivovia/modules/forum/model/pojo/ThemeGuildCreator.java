/*
 * Rebuilds ThemeGuild instances from a Parcel and allocates typed ThemeGuild arrays for Android's
 * Parcelable machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeGuildCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ThemeGuild(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ThemeGuild[i];
    }
}
