/*
 * Rebuilds Theme objects from a Parcel through Theme's protected constructor, and sizes Theme
 * arrays for Android's Parcelable machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new Theme(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Theme[size];
    }
}
