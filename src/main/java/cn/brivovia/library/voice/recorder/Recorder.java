package cn.brivovia.library.voice.recorder;

/**
 * Loads the native libraries the recorder needs (such as the AMR encoder), so the app decides
 * where they come from.
 */
public interface Recorder {
    void loadLibrary(String libName);
}
