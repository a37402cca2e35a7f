/*
 * Rebuilds UrlList instances from a Parcel and allocates typed UrlList arrays for Android's
 * Parcelable machinery.
 */
package cn.brivovia.modules.forum.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UrlListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UrlList(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new UrlList[i];
    }
}
