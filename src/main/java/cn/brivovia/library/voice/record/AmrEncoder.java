package cn.brivovia.library.voice.record;

import cn.brivovia.library.voice.VoiceConfig;

/*****************************************************
 * AMR录音编码
 * 此类只提供Native层 JNI 的方法绑定
 */
public class AmrEncoder {

    static {
        // Throwable is caught so that a missing or broken native library does not fail class
        // loading; later native calls would then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("amrEncode");
        } catch (Throwable e) {
            // The handler is read at load time, so it must be set in VoiceConfig before this class
            // is first touched.
            LoadErrorHandler loadErrorHandler = VoiceConfig.loadErrorHandler;
            if (loadErrorHandler != null) {
                loadErrorHandler.onLoadError("amrEncode");
            }
        }
    }

    /**
     * 初始化编码器
     *
     * @param out_file
     *            输出的 amr 文件名
     */
    public native static int AmrInitEnc(String out_file, int frameSize);

    /**
     * 对 short 数组形式的 PCM 数据进行编码
     */
    public native static int AmrEncode(short[] pcmAudioData);

    /**
     * 直接给出byte数组、进行编码
     */
    public native static int AmrEncodeFromeByte(byte[] data);

    /**
     * 关闭编码器
     */
    public native static int AmrCloseEnc();

    /**
     * 直接选择 wav 文件 进行转码
     *
     * @param wavFileName
     *            wav文件
     * @param amrFileName
     *            保存的 amr文件
     */
    public native static int EncodeWAVEFileToAMRFile(String wavFileName,
                                                     String amrFileName, int mode, int optFlag, int format);

    /**
     * 改变声音角度
     *
     * @param angle
     *            变化角度
     */

    public native static void ChangeVideoRotation(String voicePath, int mode,
                                                  short angle);

}
