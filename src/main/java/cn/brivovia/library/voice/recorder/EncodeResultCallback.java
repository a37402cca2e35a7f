/*
 * Receives the path of a finished encoding.
 */
package cn.brivovia.library.voice.recorder;

public interface EncodeResultCallback {
    void onEncodeResult(String path);
}
