/*
 * Rebuilds DemuxerConfig.AudioConfig objects from a Parcel by passing it to the AudioConfig Parcel
 * constructor, and allocates typed AudioConfig arrays for the Parcelable framework.
 */
package com.uc.apollo.media.codec;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioConfigCreator implements Parcelable.Creator<DemuxerConfig.AudioConfig> {
    AudioConfigCreator() {
    }

    @Override
    public final DemuxerConfig.AudioConfig createFromParcel(Parcel source) {
        return new DemuxerConfig.AudioConfig(source);
    }

    @Override
    public final DemuxerConfig.AudioConfig[] newArray(int size) {
        return new DemuxerConfig.AudioConfig[size];
    }
}
