// Stand-in for the Apollo media player SDK's codec MediaFormat: a format record that hands on to
// android.media.MediaFormat.
package com.UCMobile.Apollo.codec;

public class MediaFormat {
    private final android.media.MediaFormat format;

    private MediaFormat(android.media.MediaFormat format) {
        this.format = format;
    }

    public static MediaFormat createAudioFormat(String mime, int sampleRate, int channelCount) {
        return new MediaFormat(android.media.MediaFormat.createAudioFormat(mime, sampleRate, channelCount));
    }

    public static MediaFormat createVideoFormat(String mime, int width, int height) {
        return new MediaFormat(android.media.MediaFormat.createVideoFormat(mime, width, height));
    }

    public android.media.MediaFormat getPlatformFormat() {
        return format;
    }

    public void setInteger(String name, int value) {
        format.setInteger(name, value);
    }

    public void setByteBuffer(String name, java.nio.ByteBuffer bytes) {
        format.setByteBuffer(name, bytes);
    }
}
