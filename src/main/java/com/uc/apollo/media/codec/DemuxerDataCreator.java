/*
 * Parcelable creator for DemuxerData that rebuilds samples through its Parcel constructor and
 * allocates DemuxerData arrays behind untyped Object signatures.
 */
package com.uc.apollo.media.codec;

import android.os.Parcel;
import android.os.Parcelable;

final class DemuxerDataCreator implements Parcelable.Creator {
    DemuxerDataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new DemuxerData(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DemuxerData[size];
    }
}
