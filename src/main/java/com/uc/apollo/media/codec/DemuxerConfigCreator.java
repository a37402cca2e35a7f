/*
 * Parcelable creator for DemuxerConfig that rebuilds instances through its Parcel constructor and
 * allocates DemuxerConfig arrays behind untyped Object signatures.
 */
package com.uc.apollo.media.codec;

import android.os.Parcel;
import android.os.Parcelable;

final class DemuxerConfigCreator implements Parcelable.Creator {
    DemuxerConfigCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return new DemuxerConfig(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DemuxerConfig[size];
    }
}
