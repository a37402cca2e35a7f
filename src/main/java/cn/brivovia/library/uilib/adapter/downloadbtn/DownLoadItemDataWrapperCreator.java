package cn.brivovia.library.uilib.adapter.downloadbtn;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator that rebuilds DownLoadItemDataWrapper from a Parcel.
 */
final class DownLoadItemDataWrapperCreator implements Parcelable.Creator<DownLoadItemDataWrapper> {
    @Override
    public final DownLoadItemDataWrapper createFromParcel(Parcel parcel) {
        return new DownLoadItemDataWrapper(parcel);
    }

    @Override
    public final DownLoadItemDataWrapper[] newArray(int size) {
        return new DownLoadItemDataWrapper[size];
    }
}
