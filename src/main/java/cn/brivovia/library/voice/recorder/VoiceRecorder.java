/*
 * Records 16-bit mono microphone audio at 8000 Hz and hands it to an encoder that writes the file
 * given to startRecording, one 20 ms frame (160 samples) at a time. Starting checks the path,
 * releases any earlier recorder through cancelRecording, opens and test-reads a new AudioRecord,
 * sets the recording state and launches two threads. RecorderThread reads 320-byte frames, reports
 * their volume and queues copies, while EncoderThread drains the queue into the encoder. The
 * shared state field steers both loops: stopRecording and cancelRecording change it and release
 * the recorder under a class-wide lock that reads also take. EncoderThread's final state decides
 * whether the file is kept and reported or deleted.
 */
package cn.brivovia.library.voice.recorder;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class VoiceRecorder {

    /**
     * A poll that stays empty this long ends encoding as interrupted, which deletes the file and
     * calls onError.
     */
    public static final int POLL_TIMEOUT_MS = 500;
    public static final int ENCODE_TYPE_DEFAULT = 0;
    public static final int QUALITY_DEFAULT = 1;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;// 即为2个字节
    private final boolean verbose = false;
    private final boolean debug = false;
    private final boolean writeTestFiles = false;
    private final String TAG = "VoiceRecorder";
    private final int START_TIMEOUT_MS = 1000;
    private AudioRecord audioRecord = null;
    private RecorderThread recorderThread = null;
    private EncoderThread encoderThread = null;
    private final int STATE_IDLE = 0;// 未开始
    private final int STATE_RECORDING = 1;// 正在录音
    private final int STATE_STOPPED = 2;// 已完成录音
    private final int STATE_INTERRUPTED = 3;// 录音已被中断
    /**
     * Shared by the caller and both worker threads; RecorderThread reads only while it is
     * recording, and the value EncoderThread ends with picks the outcome.
     */
    private int state = STATE_IDLE;// 录音器的状态
    private BlockingQueue<byte[]> audioQueue;
    private String filePath;// 文件路径
    private RecorderListener listener;
    private int encodeType = ENCODE_TYPE_DEFAULT;// 编码器类型
    private int quality = QUALITY_DEFAULT;// 编码质量
    int sampleRate = 8000;
    int channelConfig = CHANNELS;
    int audioFormat = 2;// 16位 PCM
    final String pcmSuffix = "pcm";
    final String encSuffix = "enc";
    final int frameSamples = 160;
    final int frameBytes = frameSamples * BITS_PER_SAMPLE / 8;// 320

    /**
     * onVolume runs on RecorderThread once per frame; onComplete and onError run on EncoderThread
     * after its loop.
     */
    public interface RecorderListener {

        /**
         * 录音过程中监视音量
         * 
         * @param volume
         */
        void onVolume(int volume);

        /**
         * 录音完成
         * 
         * @param fileSize
         *            音频文件大小
         */
        void onComplete(long fileSize);

        /**
         * 录音被中断
         */
        void onError();
    }

    public VoiceRecorder(RecorderListener listener) {
        this.listener = listener;
    }

    /**
     * 启动录音，质量默认为非编码质量
     * 
     * @param fullPath 完整路径
     * @return
     */
    public boolean startRecording(String fullPath) {
        return startRecording(fullPath, QUALITY_DEFAULT);
    }

    /**
     * 启动录音，质量为编码的高质量
     * 
     * @param fullPath 完整路径
     * @return
     */
    public boolean startRecordingHq(String fullPath) {
        return startRecording(fullPath, 6);
    }

    /**
     * 启动录音
     * 
     * @param fullPath 文件完整路径
     * @param quality 编码质量
     */
    public boolean startRecording(String fullPath, int quality) {
        return startRecording(fullPath, quality, ENCODE_TYPE_DEFAULT);
    }

    /**
     * 启动录音
     * 
     * @param fullPath 文件完整路径
     * @param quality 编码质量
     * @param encodeType 采用的编码方式
     * @return
     */
    public boolean startRecording(String fullPath, int quality, int encodeType) {
        filePath = fullPath;
        this.quality = quality;
        this.encodeType = encodeType;

        if (filePath == null) {
            // 文件路径为null
            return false;
        } else {
            // 文件中不能写入
            File tmpFile = new File(filePath);
            // File.canWrite is false for a path that does not exist yet, so the target file must
            // already exist and be writable before recording can start.
            if (!tmpFile.canWrite()) {
                return false;
            }
        }
        if (recorderThread != null) {
            recorderThread = null;
        }
        if (encoderThread != null) {
            encoderThread = null;
        }
        // 确保AudioRecord为空
        cancelRecording();
        if (!prepareAudioRecord()) {
            return(false);
        }

        // 启动线程录音
        if (audioQueue != null) {
            audioQueue.clear();
        } else {
            audioQueue = new LinkedBlockingQueue<byte[]>();
        }
        // Set before the threads start, since RecorderThread only loops while recording and
        // EncoderThread exits on a non-recording state with an empty queue.
        state = STATE_RECORDING;
        recorderThread = new RecorderThread();
        recorderThread.start();
        // 启动线程编码
        encoderThread = new EncoderThread();
        encoderThread.start();
        return(true);
    }

    /**
     * 初始化AudioRecord相关参数
     * 
     * @return 初始化是否成功
     */
    private boolean prepareAudioRecord() {
        // Opens an AudioRecord with the minimum buffer size for the configured rate and format,
        // starts it and reads one 320-byte frame as a probe. The recorder is discarded if that
        // read returns an error code, or returns 0 after a start that took 1000 ms or less; a zero
        // read after a slower start is accepted. The finally block returns false for a null or
        // uninitialized recorder, including after the caught exceptions.
        long start_time = 0;
        long interval_time = 0;
        boolean is_time_out = false;// 启动录音是否超过1000ms
        try {
            int buffer_size = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, buffer_size);

            start_time = System.currentTimeMillis();
            audioRecord.startRecording();
            interval_time = System.currentTimeMillis() - start_time;
            if (interval_time > 1000) {
                is_time_out = true;
            }
            byte[] audio_datas = new byte[320];
            int rs = audioRecord.read(audio_datas, 0, audio_datas.length);
            if (rs == AudioRecord.ERROR_INVALID_OPERATION || rs == AudioRecord.ERROR_BAD_VALUE) {
                audioRecord.release();
                audioRecord = null;
            }
            if (!is_time_out && rs == 0) {
                audioRecord.release();
                audioRecord = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (audioRecord == null) {
                return false;
            } else if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return false;
            }
        }
        return true;
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // Ends RecorderThread's loop; EncoderThread still encodes queued frames, and if it drains
        // the queue with the state still stopped it deletes the file without calling the listener.
        state = STATE_STOPPED;
        releaseAudioRecord();
    }

    /**
     * 取消录音
     */
    public void cancelRecording() {
        // Idle also ends RecorderThread's loop, but EncoderThread treats an idle end like a
        // recording one and reports onComplete with the file size. startRecording calls this too,
        // to release any earlier recorder.
        state = STATE_IDLE;
        releaseAudioRecord();
    }

    /**
     * 释放AudioRecord对象
     */
    private void releaseAudioRecord() {
        // Stop and release run under the class-wide lock RecorderThread holds around each read, so
        // a release waits for a read in progress; the null check is repeated inside because
        // another thread may clear the recorder first.
        if (audioRecord == null) {
            return;
        }
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            return;
        }
        synchronized (VoiceRecorder.class) {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    audioRecord.release();
                }
                audioRecord = null;
            }
        }
    }

    /**
     * 计算音量值
     * 
     * @param buffer 音频数据
     * @param size 音频数据的有效大小
     * @return 音量百分比
     */
    public int calculateVolume(byte[] buffer, int size) {
        // Treats the buffer as little-endian 16-bit samples, sums each sample's magnitude, divides
        // by the byte count, converts to decibels with 20·log10 and scales so 80 dB maps to 100.
        // Example: 160 samples of magnitude 1000 give 160000 / 320 = 500, 20·log10(500) ≈ 54, and
        // 54 / 80 × 100 = 67.5, returned as 67.
        double volume = 0;
        double sum = 0;
        for (int i = 0; i < size; i += 2) {
            // 此处保证short的取值范围
            int v1 = buffer[i] & 0xFF;
            int v2 = buffer[i + 1] & 0xFF;
            int temp = v1 + (v2 << 8);
            // Values from 0x8000 up are negative samples folded to a magnitude: 0xFFFF becomes 0
            // and 0x8000 becomes 32767.
            if (temp >= 0x8000) {
                temp = 65535 - temp;
            }
            sum += Math.abs(temp);
        }
        if (size > 0) {
            double amplitude = sum / size;
            volume = 20.0 * Math.log10(amplitude);
        }
        return(int) (Math.round(volume) / 80f * 100);
    }

    /**
     * 打开编码器
     * 
     * @return
     */
    public int openEncoder() {
        // Non-default encode types return -1, which EncoderThread treats as failure; otherwise the
        // result of VoiceEncoder.init with the current path and quality is returned.
        int rtn = -1;
        if (encodeType == ENCODE_TYPE_DEFAULT) {
            // 8kHz 单声道
            rtn = VoiceEncoder.init(filePath, quality);
        }
        return rtn;
    }

    /**
     * 编码一帧数据
     * 
     * @param buffer
     * @return
     */
    public int encodeFrame(byte[] buffer) {
        int rs = -1;
        if (encodeType == ENCODE_TYPE_DEFAULT) {
            // 8kHz 单声道
            rs = VoiceEncoder.encodeFrame(buffer);
        }
        return rs;
    }

    /**
     * 关闭编码器
     */
    public void closeEncoder() {
        if (encodeType == ENCODE_TYPE_DEFAULT) {
            // 8kHz 单声道
            VoiceEncoder.close();
        }
    }

    /**
     * 编码整个文件
     * 
     * @param sourcePath 源文件位置
     * @param destPath 目标文件位置
     * @return
     */
    public int encodeFile(String sourcePath, String destPath) {
        // Converts a whole file at once with mono, 16-bit settings and the current quality; the
        // recording threads do not call it.
        int rtn = -1;
        if (encodeType == ENCODE_TYPE_DEFAULT) {
            rtn = VoiceEncoder.encodeFile(sourcePath, destPath, CHANNELS, BITS_PER_SAMPLE, quality);
        }
        return rtn;
    }

    private class RecorderThread extends Thread {

        RecorderThread() {
            this.setName("RecorderThread");
        }

        @Override
        public void run() {
            super.run();
            int rts = 0;
            byte[] buffer = new byte[frameBytes];
            // 测试文件
            String pcmFile = filePath + pcmSuffix;
            String encFile = filePath + encSuffix;
            while (state == STATE_RECORDING) {
                // 录音需要检验返回的长度，
                if (null != audioRecord) {
                    synchronized (VoiceRecorder.class) {
                        if (null != audioRecord && buffer != null) {
                            rts = audioRecord.read(buffer, 0, buffer.length);
                            // An error code ends this thread but leaves the state recording, so
                            // EncoderThread keeps polling until a 500 ms wait comes back empty and
                            // marks the session interrupted.
                            if (rts == AudioRecord.ERROR_INVALID_OPERATION || rts == AudioRecord.ERROR_BAD_VALUE) {
                                break;
                            }
                            int mVolume = 0;
                            if (listener != null) {
                                mVolume = calculateVolume(buffer, rts);
                                listener.onVolume(mVolume);
                            }
                        }
                    }
                }
                if (rts >= 1) {
                    if (audioQueue != null) {
                        try {
                            // A copy is queued because the same buffer is overwritten by the next
                            // read.
                            audioQueue.put(buffer.clone());// 存储录音数据
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private class EncoderThread extends Thread {

        EncoderThread() {
            this.setName("EncoderThread");
        }

        @Override
        public void run() {
            super.run();
            // If the encoder cannot be opened, the queue is emptied and the state set to stopped,
            // which also ends RecorderThread; the loop below can then exit and the file is deleted
            // without a callback.
            if (-1 == openEncoder()) {
                // 打开编码器失败
                audioQueue.clear();
                state = STATE_STOPPED;
            }
            while (true) {
                // Keeps going after a stop while frames remain, so audio queued before the stop is
                // still encoded.
                if (state == STATE_RECORDING || !audioQueue.isEmpty()) {
                    // recording state or about to record finished state.
                    // continue to encoding
                } else {
                    break;
                }
                try {
                    byte[] record = audioQueue.poll(POLL_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    // No frame within 500 ms, even when the wait spans a stop, ends the session as
                    // interrupted.
                    if (record == null) {
                        state = STATE_INTERRUPTED;
                        break;
                    }
                    if (-1 == encodeFrame(record)) {
                        audioQueue.clear();
                        state = STATE_INTERRUPTED;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            closeEncoder();

            // Recording or idle keeps the file and reports its size if it exists; stopped or
            // interrupted deletes it, and only interrupted also calls onError. A cancelRecording
            // during encoding usually arrives here as idle and reports onComplete.
            if (state == STATE_RECORDING || state == STATE_IDLE) {
                File audio = new File(filePath);
                if (audio.exists()) {
                    long size = audio.length();
                    if (listener != null) {
                        listener.onComplete(size);
                    }
                }
            } else {
                File audio = new File(filePath);
                audio.delete();

                if (state == STATE_INTERRUPTED) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        }
    }
}
