/*
 * Rebuilds DemuxerConfig.VideoConfig objects through the VideoConfig Parcel constructor, which
 * leaves extra data null, and allocates typed VideoConfig arrays.
 */
package com.uc.apollo.media.codec;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoConfigCreator implements Parcelable.Creator<DemuxerConfig.VideoConfig> {
    VideoConfigCreator() {
    }

    @Override
    public final DemuxerConfig.VideoConfig createFromParcel(Parcel source) {
        return new DemuxerConfig.VideoConfig(source);
    }

    @Override
    public final DemuxerConfig.VideoConfig[] newArray(int size) {
        return new DemuxerConfig.VideoConfig[size];
    }
}
