/*
 * Drives a voice recording started and stopped by a record button. startRecording mutes music,
 * vibrates, shows the record view and posts recorder setup to its own ActionQueueThread.
 * stopRecording measures the elapsed time and then cancels early, fails a too-short recording, or
 * posts EndRecordTask. VoiceRecorder callbacks are handed to small tasks that TaskExecutor runs on
 * the UI thread, and those tasks notify the state listener and the VoiceRecordListener. The flags,
 * recordStartTime and filePath are package-visible state that those tasks read and write.
 */
package cn.brivovia.library.voice.record;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.voice.RecordStateListener;
import cn.brivovia.library.voice.ui.VoiceRecordUi;
import cn.brivovia.library.voice.util.ActionQueueThread;
import cn.brivovia.library.voice.util.RecordCountDownTimer;

/**
 * 录音控制类，与{@link VoiceRecordButton}配合，完成录音以及Ui显示更新
 */
public final class VoiceRecordController implements VoiceRecordCallback, VoiceRecorder.RecordListener {

    /**
     * Static, so it is shared by every controller. It is set true by failed start-up, by a
     * too-short recording with the view active, or by StopRecordTask, and set false by successful
     * start-up or a normal stop.
     */
    public static boolean failed = false;
    /**
     * Both are in milliseconds: minDuration is compared with the elapsed time on release, and
     * maxDuration is the countdown timeout.
     */
    protected final int minDuration;
	protected final int maxDuration;
    public VoiceRecordListener listener;

    private final String tag = "VoiceRecordHelper";
    Context context;
    public VoiceRecordUi recordView;
    long recordStartTime = 0;
    long recordDuration = 0;
    private boolean started = false;
    /**
     * While stopping is true, startRecording refuses to start; RecordFinishTask and
     * EncodeErrorTask clear it. While aborted is true, stopRecording does nothing.
     */
    boolean stopping;
    boolean aborted;

    RecordTimerCallback recorder;
    public RecordStateListener stateListener;
    String filePath;
    VoiceRecorder handler;

    /**
     * onVolumeChange forwards only one reading in eleven: the counter climbs from 0 to 10, and the
     * next call resets it and posts the reading.
     */
    private final int volumeSampleInterval = 10;
    int volumeCounter = 0;

    public ActionQueueThread actionQueue;

    private AudioManager audioManager;
    private Vibrator vibrator;

    private final boolean enabled = false;

    public VoiceRecordController(Context context, VoiceRecordUi ui, int minDur, int maxDur) {
        this.context = context;
        recordView = ui;
        handler = new VoiceRecorder(this);
        minDuration = minDur;
        maxDuration = maxDur;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        actionQueue = new ActionQueueThread("VoiceRecordActionQueue");
        actionQueue.start();
    }

    private void unmuteStream() {
        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    void notifyState(int state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    /**
     * Zeroing recordStartTime makes stopRecording treat a release as coming before start-up
     * completed.
     */
    final void releaseRecorder() {
        if (recorder != null) {
            recorder.cancelTimer();
            recorder = null;
        }
        recordStartTime = 0;
    }

    /**
     * 开始录音
     */
    @Override
    public final void startRecording() {
        // Reset on each attempt. started is set only when the countdown expires.
        started = false;
        aborted = false;
        // A previous recording is still ending, so report state 2 and mark aborted so that the
        // coming release is ignored.
        if (stopping) {
            notifyState(2);
            aborted = true;
        } else {
            if (listener != null) {
                listener.onRecordStart();
            }
            if (audioManager != null) {
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }

            if (vibrator != null) {
                vibrator.vibrate(30);
            }
            if (recordView != null) {
                VoiceRecordUi ui = recordView;
                ui.active = true;
                ui.show(ui.container);
            }
            // The outcome of setup comes back through RecorderInitEndTask.
            actionQueue.post(new InitRecorderTask(this));
        }
    }

    /**
     * 通知录音UI切换取消提示
     * @param cancel 是否取消
     */
    @Override
    public final void setRecordViewVisible(boolean cancel) {
        if (recordView != null) {
            if (cancel) {
                recordView.showCancelHint();
            } else {
                recordView.showRecording();
            }
        }
    }

    /**
     * 结束录音
     * @param cancel 是否取消
     */
    @Override
    public final void finishRecord(boolean cancel) {
        if (cancel) {
            notifyState(203);
        } else {
            notifyState(202);
        }
        resetRecordState();
        stopRecordAction();
    }

    /**
     * 松开录音按钮时结束录音，录音时间过短时按失败处理
     */
    @Override
    public final void stopRecording() {
        // Does nothing if the countdown already ended the recording or if start-up failed.
        if (!started && !aborted) {
            // The release came before RecorderInitEndTask set the start time, so unmute and leave
            // the stop to EarlyStopTask on the action queue.
            if (recordStartTime == 0) {
                unmuteStream();
                actionQueue.post(new EarlyStopTask(this));
            } else {
                recordDuration = System.currentTimeMillis() - recordStartTime;
                // Example with minDuration 1000: a release after 600 ms with recordView active
                // aborts the recorder, reports state 3 and sets failed. With the view inactive, or
                // after 1000 ms or more, the recording ends through cancelRecord.
                if (recordDuration < minDuration) {
                    if (recordView != null && recordView.active) {
                        stopRecordAction();
                        notifyState(3);
                        failed = true;
                    } else {
                        failed = false;
                        cancelRecord();
                    }
                } else {
                    failed = false;
                    cancelRecord();
                }
                resetRecordState();
            }
        }
    }

    private void stopRecordAction() {
        unmuteStream();
        actionQueue.post(new AbortRecordTask(this));
    }

    final void resetRecordState() {
        releaseRecorder();
        if (recordView != null) {
            VoiceRecordUi ui = recordView;
            ui.active = true;
            ui.hide(ui.container);
        }
    }

    /**
     * Sets stopping, which blocks new recordings until RecordFinishTask or EncodeErrorTask clears
     * it.
     */
    final void cancelRecord() {
        unmuteStream();
        actionQueue.post(new EndRecordTask(this));
        stopping = true;
    }

    @Override
    public final void onEncodeError() {
        TaskExecutor.execute(new EncodeErrorTask(
                this, "VoiceRecordController[onEncodeError]", ThreadType.UI));
    }

    @Override
    public final void onRecordEnd(long duration) {
        int recordSizeInMs = -1;
        // Durations of 100 or less, or no listener, skip the listener and pass -1, which
        // RecordFinishTask reports as state 7.
        if (duration > 100 && listener != null) {
            recordSizeInMs = listener.onRecordEnd(filePath);
        }
        TaskExecutor.execute(new RecordFinishTask(
                this, "VoiceRecordController[invokeListenerOnUiThread]", ThreadType.UI, recordSizeInMs));
    }

    @Override
    public final void onVolumeChange(int volume) {
        if (volumeCounter < volumeSampleInterval) {
            volumeCounter++;
        } else {
            volumeCounter = 0;
            TaskExecutor.execute(new VolumeChangeTask(
                    this, "VoiceRecordController[onRecordVolumeChange]", ThreadType.UI, volume));
        }
    }

    final class RecordTimerCallback extends RecordCountDownTimer {

        public RecordTimerCallback(long timeout) {
            super(timeout);
        }

        @Override
        public final void onProgress(long now) {
            if (recordView != null) {
                recordView.updateTime(now);
            }
        }

        @Override
        public final void onTimeUpdate(long leftTime) {
            if (recordView != null) {
                recordView.updateTime(leftTime);
            }
        }

        @Override
        public final void onRecordDone() {
            // Setting started turns the later button release into a no-op. FinishDelayTask runs on
            // the UI thread 200 ms later.
            started = true;
            recordDuration = System.currentTimeMillis() - recordStartTime;
            if (recordView != null) {
                recordView.updateTime(0L);
            }
            TaskExecutor.executeDelayed(200L, new FinishDelayTask(
                    VoiceRecordController.this, "VoiceRecordController[finishDelayForUi]", ThreadType.UI));
        }

    }

    /**
     * 录音状态回调接口
     */
    public static interface VoiceRecordListener {
        /**
         * RecordFinishTask rounds the returned value to seconds for onRecordSuccess; a return of
         * -1 is reported as failure.
         */
        int onRecordEnd(String path);

        void onRecordStart();

        void onRecordSuccess(String path, int duration);
    }
}
