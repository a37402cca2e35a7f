/*
 * Holds the stream description a demuxer reports: an optional audio config, an optional video
 * config, a duration, an update flag and a codec version. Instances come from the direct
 * constructors, from create(), which copies same-named fields off an arbitrary object by
 * reflection, or from a Parcel. Writing and reading a Parcel follow one fixed order: duration,
 * update flag and codec version, then a presence byte and body for audio, then the same for video.
 * The nested configs write and read their own bodies. Accessors turn the raw values into display
 * numbers with fallbacks, and toUri() derives a blob URI from the instance.
 */
package com.uc.apollo.media.codec;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.uc.apollo.annotation.KeepClass;
import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.util.ByteArrayUtil;
import com.uc.apollo.util.ReflectUtil;
import com.uc.apollo.util.StringUtil;

@KeepForRuntime
public final class DemuxerConfig implements Parcelable {
    /**
     * Parcel reader that the framework calls; it goes through the protected Parcel constructor
     * below.
     */
    public static final Parcelable.Creator<DemuxerConfig> CREATOR = new DemuxerConfigCreator();
    public AudioConfig mAudioConfig;
    /**
     * Kept in microseconds; getDuration divides it by 1000, while toUri embeds it unchanged.
     */
    public long mDurationMicroseconds;
    public boolean mIsUpdate;
    public int mCodecVersion;
    public VideoConfig mVideoConfig;

    public DemuxerConfig(AudioConfig audioConfig, VideoConfig videoConfig, long durationUs, boolean isUpdate, int codecVersion) {
        this.mAudioConfig = audioConfig;
        this.mVideoConfig = videoConfig;
        this.mDurationMicroseconds = durationUs;
        this.mIsUpdate = isUpdate;
        this.mCodecVersion = codecVersion;
    }

    /**
     * Converts each raw object through the nested create(), so a null argument leaves that config
     * null and makes audioEnable or videoEnable return false.
     */
    public DemuxerConfig(Object audioConfig, Object videoConfig, long durationUs, boolean isUpdate, int codecVersion) {
        this(AudioConfig.create(audioConfig), VideoConfig.create(videoConfig), durationUs, isUpdate, codecVersion);
    }

    /**
     * valid() returns true unconditionally, so only the presence of an audio config decides the
     * result.
     */
    public final boolean audioEnable() {
        return this.mAudioConfig != null && this.mAudioConfig.valid();
    }

    public final boolean videoEnable() {
        return this.mVideoConfig != null && this.mVideoConfig.valid();
    }

    // Duration in milliseconds, -1 when not positive.
    public final int getDuration() {
        // Integer division truncates, e.g. 2,500,700 us gives 2500 ms; the int cast keeps only the
        // low 32 bits for durations beyond Integer.MAX_VALUE milliseconds.
        if (this.mDurationMicroseconds > 0) {
            return (int) (this.mDurationMicroseconds / 1000);
        }
        return this.mDurationMicroseconds <= 0 ? -1 : Integer.MIN_VALUE;
    }

    public final int getVideoWidth() {
        // Falls back to 2 when there is no video config or its width is zero or negative; a width
        // of 1280 is returned unchanged.
        return (this.mVideoConfig == null || this.mVideoConfig.mWidth <= 0) ? 2 : this.mVideoConfig.mWidth;
    }

    public final int getVideoHeight() {
        // Same fallback as getVideoWidth, applied to mHeight.
        return (this.mVideoConfig == null || this.mVideoConfig.mHeight <= 0) ? 2 : this.mVideoConfig.mHeight;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side must be
     * mirrored on the other, or every later field is read from the wrong position.
     */
    protected DemuxerConfig(Parcel parcel) {
        boolean z = true;
        this.mDurationMicroseconds = parcel.readLong();
        // The update flag travels as an int, and only the value 1 maps to true.
        if (parcel.readInt() != 1) {
            z = false;
        }
        this.mIsUpdate = z;
        this.mCodecVersion = parcel.readInt();
        // A leading byte of 1 marks a present audio or video config.
        if (parcel.readByte() == (byte) 1) {
            // Nested bodies are read inline through the protected constructors, so their layouts
            // must match their own writeToParcel.
            this.mAudioConfig = new AudioConfig(parcel);
        }
        if (parcel.readByte() == (byte) 1) {
            this.mVideoConfig = new VideoConfig(parcel);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        boolean z = false;
        dest.writeLong(this.mDurationMicroseconds);
        if (this.mIsUpdate) {
            z = true;
        }
        dest.writeInt(z ? 1 : 0);
        dest.writeInt(this.mCodecVersion);
        // A 1 or 0 presence byte precedes each nested config so the reader knows whether a body
        // follows; a null config writes only the 0 byte.
        if (this.mAudioConfig != null) {
            dest.writeByte((byte) 1);
            this.mAudioConfig.writeToParcel(dest, flags);
        } else {
            dest.writeByte((byte) 0);
        }
        if (this.mVideoConfig != null) {
            dest.writeByte((byte) 1);
            this.mVideoConfig.writeToParcel(dest, flags);
            // Returns early so the absent-video marker below is written only when there is no
            // video config.
            return;
        }
        dest.writeByte((byte) 0);
    }

    /**
     * Returns null for null input; otherwise reads fields by name with 0, false or null as the
     * fallback arguments, taking the duration from a field named mDuration.
     */
    public static DemuxerConfig create(Object data) {
        if (data == null) {
            return null;
        }
        return new DemuxerConfig(ReflectUtil.getValue(Object.class, data, "mAudioConfig", null), ReflectUtil.getValue(Object.class, data, "mVideoConfig", null), ReflectUtil.getValue(Long.TYPE, data, "mDuration", Long.valueOf(0)).longValue(), ReflectUtil.getValue(Boolean.TYPE, data, "mIsUpdate", Boolean.valueOf(false)).booleanValue(), ReflectUtil.getValue(Integer.TYPE, data, "mCodecVersion", Integer.valueOf(0)).intValue());
    }

    public final Uri toUri() {
        return Uri.parse("blob://" + (this.mAudioConfig == null ? "" : Integer.valueOf(this.mAudioConfig.hashCode())) + "-" + (this.mVideoConfig == null ? "" : Integer.valueOf(this.mVideoConfig.hashCode())) + "/?duration=" + this.mDurationMicroseconds);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DemuxerConfig: {");
        // Each present nested config is followed by a separator; the duration goes through
        // getDuration, so a non-positive value is formatted from -1.
        sb.append(this.mAudioConfig == null ? "" : this.mAudioConfig.toString() + ", ").append(this.mVideoConfig == null ? "" : this.mVideoConfig.toString() + ", ").append("duration: ").append(StringUtil.formatDuration(getDuration())).append(", isUpdate: ").append(this.mIsUpdate).append(", codecVersion: ").append(this.mCodecVersion).append("}");
        return sb.toString();
    }

    /**
     * Audio track description with final fields; the byte arrays are stored by reference, so later
     * changes to an array passed in show through here.
     */
    @KeepClass
    public static final class AudioConfig implements Parcelable {
        public static final Parcelable.Creator<AudioConfig> CREATOR = new AudioConfigCreator();
        public final int mAudioCodec;
        public final byte[] mAudioCodecDelayNs;
        public final byte[] mAudioSeekPrerollNs;
        public final int mChannels;
        public final byte[] mExtraData;
        public final boolean mIsEncrypted;
        public final int mSamplingRate;

        public AudioConfig(int audioCodec, int channels, int samplingRate, boolean isEncrypted, byte[] extraData, byte[] audioCodecDelayNs, byte[] audioSeekPrerollNs) {
            this.mAudioCodec = audioCodec;
            this.mChannels = channels;
            this.mSamplingRate = samplingRate;
            this.mIsEncrypted = isEncrypted;
            this.mExtraData = extraData;
            this.mAudioCodecDelayNs = audioCodecDelayNs;
            this.mAudioSeekPrerollNs = audioSeekPrerollNs;
        }

        /**
         * A zero byte means not encrypted and any other byte means encrypted; createByteArray
         * returns null where writeByteArray wrote a null array, so null arrays stay null after the
         * round trip.
         */
        protected AudioConfig(Parcel parcel) {
            boolean z = true;
            this.mAudioCodec = parcel.readInt();
            this.mChannels = parcel.readInt();
            this.mSamplingRate = parcel.readInt();
            if (parcel.readByte() == (byte) 0) {
                z = false;
            }
            this.mIsEncrypted = z;
            this.mExtraData = parcel.createByteArray();
            this.mAudioCodecDelayNs = parcel.createByteArray();
            this.mAudioSeekPrerollNs = parcel.createByteArray();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor: three ints, the encrypted byte, then the
            // three byte arrays.
            dest.writeInt(this.mAudioCodec);
            dest.writeInt(this.mChannels);
            dest.writeInt(this.mSamplingRate);
            dest.writeByte((byte) (this.mIsEncrypted ? 1 : 0));
            dest.writeByteArray(this.mExtraData);
            dest.writeByteArray(this.mAudioCodecDelayNs);
            dest.writeByteArray(this.mAudioSeekPrerollNs);
        }

        public final boolean valid() {
            return true;
        }

        public static AudioConfig create(Object data) {
            if (data == null) {
                return null;
            }
            // Copies same-named fields from any object by reflection, with 0, false or null as
            // fallback arguments.
            return new AudioConfig(ReflectUtil.getValue(Integer.TYPE, data, "mAudioCodec", Integer.valueOf(0)).intValue(), ReflectUtil.getValue(Integer.TYPE, data, "mChannels", Integer.valueOf(0)).intValue(), ReflectUtil.getValue(Integer.TYPE, data, "mSamplingRate", Integer.valueOf(0)).intValue(), ReflectUtil.getValue(Boolean.TYPE, data, "mIsEncrypted", Boolean.valueOf(false)).booleanValue(), ReflectUtil.getValue(byte[].class, data, "mExtraData", null), ReflectUtil.getValue(byte[].class, data, "mAudioCodecDelayNs", null), ReflectUtil.getValue(byte[].class, data, "mAudioSeekPrerollNs", null));
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("AudioConfig: {");
            // A null or empty array prints as the word null; any other array goes through
            // ByteArrayUtil.format.
            sb.append("audioCodec: ").append(this.mAudioCodec).append(", channels: ").append(this.mChannels).append(", samplingRate: ").append(this.mSamplingRate).append(", isEncrypted: ").append(this.mIsEncrypted).append(", mExtraData: ").append((this.mExtraData == null || this.mExtraData.length == 0) ? "null" : ByteArrayUtil.format(this.mExtraData)).append(", mAudioCodecDelayNs: ").append((this.mAudioCodecDelayNs == null || this.mAudioCodecDelayNs.length == 0) ? "null" : ByteArrayUtil.format(this.mAudioCodecDelayNs)).append(", mAudioSeekPrerollNs: ").append((this.mAudioSeekPrerollNs == null || this.mAudioSeekPrerollNs.length == 0) ? "null" : ByteArrayUtil.format(this.mAudioSeekPrerollNs)).append(", }");
            return sb.toString();
        }
    }

    /**
     * Video track description with final fields; mExtraData is held by reference.
     */
    @KeepClass
    public static final class VideoConfig implements Parcelable {
        public static final Parcelable.Creator<VideoConfig> CREATOR = new VideoConfigCreator();
        public final byte[] mExtraData;
        public final int mHeight;
        public final boolean mIsEncrypted;
        public final int mVideoCodec;
        public final int mWidth;

        public VideoConfig(int videoCodec, int width, int height, boolean isEncrypted, byte[] extraData) {
            this.mVideoCodec = videoCodec;
            this.mWidth = width;
            this.mHeight = height;
            this.mIsEncrypted = isEncrypted;
            this.mExtraData = extraData;
        }

        protected VideoConfig(Parcel parcel) {
            this.mVideoCodec = parcel.readInt();
            this.mWidth = parcel.readInt();
            this.mHeight = parcel.readInt();
            this.mIsEncrypted = parcel.readByte() != (byte) 0;
            // Extra data has no place in the parcel layout, so an instance read from a Parcel
            // always has null mExtraData.
            this.mExtraData = null;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Writes the four fields that the Parcel constructor reads, in the same order: codec,
            // width, height, then the encrypted byte.
            dest.writeInt(this.mVideoCodec);
            dest.writeInt(this.mWidth);
            dest.writeInt(this.mHeight);
            dest.writeByte((byte) (this.mIsEncrypted ? 1 : 0));
        }

        public final boolean valid() {
            return true;
        }

        public static VideoConfig create(Object data) {
            if (data == null) {
                return null;
            }
            // Works the same way as AudioConfig.create; a width or height that falls back to 0
            // makes getVideoWidth or getVideoHeight return 2.
            return new VideoConfig(ReflectUtil.getValue(Integer.TYPE, data, "mVideoCodec", Integer.valueOf(0)).intValue(), ReflectUtil.getValue(Integer.TYPE, data, "mWidth", Integer.valueOf(0)).intValue(), ReflectUtil.getValue(Integer.TYPE, data, "mHeight", Integer.valueOf(0)).intValue(), ReflectUtil.getValue(Boolean.TYPE, data, "mIsEncrypted", Boolean.valueOf(false)).booleanValue(), ReflectUtil.getValue(byte[].class, data, "mExtraData", null));
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("VideoConfig: {");
            sb.append("videoCodec: ").append(this.mVideoCodec).append(", width: ").append(this.mWidth).append(", height: ").append(this.mHeight).append(", isEncrypted: ").append(this.mIsEncrypted).append(", mExtraData: ").append((this.mExtraData == null || this.mExtraData.length == 0) ? "null" : ByteArrayUtil.format(this.mExtraData)).append("}");
            return sb.toString();
        }
    }
}
