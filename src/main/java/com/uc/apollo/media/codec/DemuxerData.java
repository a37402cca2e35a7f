/*
 * Carries one demuxed sample: a byte payload, a timestamp and a flags bit field, and moves it
 * across a Parcel in payload, timestamp, flags order. Flag value 1 marks audio, 2 end of stream, 4
 * a key frame and 8 a config change. The static isEndOfStream tests value 2 on a bare flags int,
 * without needing an instance.
 */
package com.uc.apollo.media.codec;

import android.os.Parcel;
import android.os.Parcelable;

public final class DemuxerData implements Parcelable {
    public static final Parcelable.Creator<DemuxerData> CREATOR = new DemuxerDataCreator();
    public final byte[] data;
    public final int flags;
    public final long timestamp;

    public final boolean isAudio() {
        return (this.flags & 1) != 0;
    }

    public final boolean isKeyFrame() {
        return (this.flags & 4) != 0;
    }

    public final boolean isConfigChanged() {
        return (this.flags & 8) != 0;
    }

    /**
     * A null payload counts as size 0.
     */
    public final int getSize() {
        return this.data == null ? 0 : this.data.length;
    }

    public DemuxerData(byte[] data, long timestamp, int flags) {
        this.data = data;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    protected DemuxerData(Parcel parcel) {
        this.data = parcel.createByteArray();
        this.timestamp = parcel.readLong();
        this.flags = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.data);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.flags);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DemuxerData: ");
        // Prints the timestamp divided by 1000; the (IFrame) suffix belongs only to the video
        // label, so an audio sample with flag 4 set still shows as plain audio.
        sb.append("{timestamp: ").append(this.timestamp / 1000).append(", size: ").append(this.data == null ? 0 : this.data.length).append(", ").append(isAudio() ? "audio" : "video" + (isKeyFrame() ? "(IFrame)" : "")).append(isConfigChanged() ? " configChanged" : "").append("}");
        return sb.toString();
    }

    public static boolean isEndOfStream(int flags) {
        return (flags & 2) != 0;
    }
}
