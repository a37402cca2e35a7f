/*
 * Static entry points for encoding audio into a file. Each of the five core methods only logs an
 * error under the tag and returns -1 without encoding. The four shorter-named methods forward to
 * them with arguments unchanged, so every call returns -1.
 */
package cn.brivovia.library.voice.recorder;

import android.util.Log;

public class VoiceEncoder {
    private static final String TAG = "VoiceEncoderWrapper";
    /**
     * Mode values for initEncoder or init; they are forwarded exactly as given.
     */
    public static final int QUALITY_MODE = 6;
    public static final int DEFAULT_MODE = 1;

    public static int initEncoder(String path, int mode) {
        Log.e(TAG, "invoke method: AmrInitEnc fail !!!, please import AmrEncoder");
        return -1;
    }

    public static int encodeShorts(short[] shorts) {
        Log.e(TAG, "invoke method: AmrEncode fail !!!, please import AmrEncoder");
        return -1;
    }

    public static int encodeBytes(byte[] bytes) {
        Log.e(TAG, "invoke method: AmrEncodeFromeByte fail !!!, please import AmrEncoder");
        return -1;
    }

    public static int closeEncoder() {
        Log.e(TAG, "invoke method: AmrCloseEnc fail !!!, please import AmrEncoder");
        return -1;
    }

    public static int encodeWavToAmr(String src, String to, int dtx_mode, int input_format, int output_bitrate) {
        Log.e(TAG, "invoke method: EncodeWAVEFileToAMRFile fail !!!, please import AmrEncoder");
        return -1;
    }

    // The same calls under the names the recorder uses.

    public static int init(String path, int mode) {
        return initEncoder(path, mode);
    }

    public static int encodeFrame(byte[] bytes) {
        return encodeBytes(bytes);
    }

    public static int close() {
        return closeEncoder();
    }

    /**
     * Arguments keep their order, so dtxMode reaches dtx_mode and outputBitrate reaches
     * output_bitrate.
     */
    public static int encodeFile(String src, String to, int dtxMode, int inputFormat, int outputBitrate) {
        return encodeWavToAmr(src, to, dtxMode, inputFormat, outputBitrate);
    }
}
