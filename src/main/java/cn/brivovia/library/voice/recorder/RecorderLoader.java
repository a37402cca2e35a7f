package cn.brivovia.library.voice.recorder;

/**
 * The recorder's library loader under the name some callers use; see {@link Recorder}.
 */
public interface RecorderLoader extends Recorder {
}
