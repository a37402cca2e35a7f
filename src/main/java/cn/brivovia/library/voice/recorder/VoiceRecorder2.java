/*
 * Turns record-button gestures into a recording session. A press mutes music and shows the popup,
 * then a background queue checks the microphone permission, creates a temp file and starts the
 * engine. On success a countdown of maxDuration drives the popup. A release, a cancel or the
 * countdown running out ends the session. Engine results arrive through onComplete, onError and
 * onVolume and are posted via TaskRunner before they touch the popup or callbacks. The flags
 * recording, abandoned and pendingStart decide when a release is ignored and when a new press is
 * refused.
 */
package cn.brivovia.library.voice.recorder;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.util.Pair;

import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.voice.VoiceEventListener;
import cn.brivovia.library.voice.VoiceFiles;
import cn.brivovia.library.voice.ui.VoicePopup;
import cn.brivovia.library.voice.util.TaskThread;
import cn.brivovia.library.voice.util.TickCountdown;

public class VoiceRecorder2 implements RecordCallback, VoiceRecorder.RecorderListener {
    public static final int MIN_DURATION_MS = 600;
    public static final int MAX_DURATION_MS = 60000;
    protected final int maxDuration;
    protected final int minDuration;
    /**
     * Static, so all instances share it: true after a refused start, short release or abort, false
     * after a successful start or normal release.
     */
    public static boolean lastRecordFailed = false;
    private final String TAG = "VoiceRecordHelper";
    private final boolean useAudioFocus;
    /**
     * Throttle count for onVolume.
     */
    private final int maxRetry = 10;
    private VoicePopup view;
    private Context context;
    private Vibrator vibrator;
    private VoiceRecorder engine;
    private AudioManager audioManager;
    private RecordCallbacks callbacks;
    private TaskThread actionQueue;
    /**
     * startTime is 0 whenever no timer runs; releaseTimer resets it, and onRecordRelease reads 0
     * as a start that never completed.
     */
    private long startTime = 0, recordedDuration = 0;
    private RecordTimer timer;
    private VoiceEventListener eventListener;
    /**
     * recording means the timer reached the maximum and already ended the session; abandoned marks
     * a press that failed or was refused; pendingStart stays true from the end of a take until
     * onRecordFinished or onError clears it.
     */
    private boolean recording = false, abandoned = false, pendingStart = false;
    private String currentPath;
    int levelCounter = 0;

    public VoiceRecorder2(Context context, VoicePopup bubble) {
        this(context, bubble, MIN_DURATION_MS, MAX_DURATION_MS);
    }

    public VoiceRecorder2(Context context, VoicePopup bubble, int min, int max) {
        this.useAudioFocus = false;
        this.context = context;
        this.view = bubble;
        // The engine reports back to this object through onComplete, onError and onVolume.
        this.engine = new VoiceRecorder(this);
        this.maxDuration = max;
        this.minDuration = min;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // Engine start, stop and cancel calls, apart from the one in release, run in order on this
        // queue's own thread.
        this.actionQueue = new TaskThread("VoiceRecordActionQueue");
        this.actionQueue.start();
    }

    public void release() {
        // The popup is dropped first so that later posted tasks, which check view, stop updating
        // it.
        this.view = null;
        // A nonzero startTime means a timed recording is live, so the timer, muting and engine are
        // stopped directly before the queue quits.
        if (this.startTime != 0) {
            releaseTimer();
            unmuteStream();
            this.engine.stopRecording();
        }
        if (this.actionQueue != null)
            this.actionQueue.quit();
    }

    private void muteStream() {
        if (this.audioManager != null)
            this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unmuteStream() {
        if (this.audioManager != null)
            this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    public void setCallbacks(RecordCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setEventListener(VoiceEventListener listener) {
        this.eventListener = listener;
    }

    private void notifyEvent(int event) {
        if (this.eventListener != null)
            this.eventListener.onVoiceEvent(event);
    }

    private void startRecording() {
        // Cancelling any earlier timer keeps a single countdown driving the popup.
        releaseTimer();

        this.startTime = System.currentTimeMillis();
        this.timer = new RecordTimer(this.maxDuration);
        this.timer.start();
    }

    private void releaseTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.startTime = 0;
    }

    private void scheduleFinish() {
        // After 200 ms the popup is hidden and the engine is told to finish, which sets
        // pendingStart.
        TaskRunner.postDelayed(200, new Runnable() {
            @Override
            public void run() {
                VoiceRecorder2.this.resetRecording();
                VoiceRecorder2.this.prepareStart();
            }
        });
    }

    private void updateLevel(long duration) {
        if (this.view != null)
            this.view.onDuration(duration);
    }

    private class RecordTimer extends TickCountdown {
        public RecordTimer(long millisInFuture) {
            super(millisInFuture);
        }

        @Override
        public void onStart(long duration) {
            VoiceRecorder2.this.updateLevel(duration);
        }

        @Override
        public void onTick(long duration) {
            VoiceRecorder2.this.updateLevel(duration);
        }

        @Override
        public void onFinish() {
            // Because the timer has already ended this session, this makes the release that
            // follows return early.
            VoiceRecorder2.this.recording = true;
            VoiceRecorder2.this.recordedDuration = System.currentTimeMillis() - VoiceRecorder2.this.startTime;
            VoiceRecorder2.this.updateLevel(0);
            VoiceRecorder2.this.scheduleFinish();
        }
    }

    @Override
    public void onRecordStart() {
        this.recording = false;
        this.abandoned = false;

        // A previous take is still being finished, so this press is refused with event 2 and its
        // later release is ignored.
        if (this.pendingStart) {
            notifyEvent(2);
            this.abandoned = true;
            return;
        }

        if (this.callbacks != null)
            this.callbacks.onRecordStarted();

        // Music stays muted until a stop, cancel or abort path calls unmuteStream.
        muteStream();

        if (this.vibrator != null)
            this.vibrator.vibrate(30);
        if (this.view != null)
            this.view.show();

        // The timer starts only after the queued permission check, file creation and engine start
        // all succeed.
        checkPermissions();
    }

    @Override
    public void onCancelHintChanged(boolean canceled) {
        if (this.view != null)
            if (canceled)
                this.view.onCancel();
            else
                this.view.onReset();
    }

    @Override
    public void onCancel(boolean recording) {
        // Either event is followed by clearing the timer and popup and stopping the engine on the
        // queue.
        if (recording)
            notifyEvent(203);
        else
            notifyEvent(202);
        resetRecording();
        stopEngineAsync();
    }

    @Override
    public void onRecordRelease() {
        // A session already ended by the timer, or refused at the press, has nothing left to
        // finish.
        if (this.recording || this.abandoned)
            return;

        // No timer was started, for example because the release came before the background start
        // finished, so the engine is stopped and the attempt counts as failed.
        if (this.startTime == 0) {
            abortRecording();
            return;
        }

        this.recordedDuration = System.currentTimeMillis() - this.startTime;
        // A short take is discarded only when the popup also reports isFinished; with the default
        // 600 ms, a 450 ms take is dropped with event 3, while a 700 ms take goes on to be
        // finished.
        if (this.recordedDuration < this.minDuration && this.view != null && this.view.isFinished()) {
            stopEngineAsync();
            notifyEvent(3);
            lastRecordFailed = true;
        } else {
            lastRecordFailed = false;
            prepareStart();
        }

        // This runs on both branches, so the timer always stops and the popup hides.
        resetRecording();
    }

    private void abortRecording() {
        unmuteStream();
        // The stop runs on the queue first; the failure is reported back through TaskRunner only
        // after it returns.
        this.actionQueue.post(new Runnable() {
            @Override
            public void run() {
                VoiceRecorder2.this.engine.stopRecording();
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        VoiceRecorder2.lastRecordFailed = true;
                        VoiceRecorder2.this.resetRecording();
                        VoiceRecorder2.this.notifyEvent(3);
                    }
                });
            }
        });
    }

    private void stopEngineAsync() {
        unmuteStream();
        this.actionQueue.post(new Runnable() {
            @Override
            public void run() {
                VoiceRecorder2.this.engine.stopRecording();
            }
        });
    }

    private void startEngineAsync() {
        // Music is unmuted at once, then the engine's cancelRecording is queued; both prepareStart
        // and the timer's scheduled finish end a take this way.
        unmuteStream();

        this.actionQueue.post(new Runnable() {
            @Override
            public void run() {
                VoiceRecorder2.this.engine.cancelRecording();
            }
        });
    }

    private void checkPermissions() {
        this.actionQueue.post(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Integer> result = VoiceRecorder2.this.checkRecordPermission();
                VoiceRecorder2.this.handlePermissionResult(result);
            }

        });
    }

    private void handlePermissionResult(final Pair<Boolean, Integer> result) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                // On failure onCancel reports 202 first; in both cases the result's code follows,
                // which is 0 on success.
                if (((Boolean) result.first)) {
                    VoiceRecorder2.lastRecordFailed = false;
                    VoiceRecorder2.this.startRecording();
                } else {
                    VoiceRecorder2.lastRecordFailed = true;
                    VoiceRecorder2.this.onCancel(false);
                }
                VoiceRecorder2.this.notifyEvent(((Integer) result.second));
            }
        });
    }

    /**
     * Runs on the queue thread; each failure sets abandoned and returns its own code: 5 when the
     * permission check is not PERMISSION_GRANTED (0), 6 when no temp file is created, 4 when the
     * engine does not start.
     */
    private Pair<Boolean, Integer> checkRecordPermission() {
        if (this.context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != 0) {
            this.abandoned = true;
            return new Pair(Boolean.valueOf(false), Integer.valueOf(5));
        }

        this.currentPath = VoiceFiles.createTempVoiceFile(this.context);
        if (this.currentPath == null) {
            this.abandoned = true;
            return new Pair(Boolean.valueOf(false), Integer.valueOf(6));
        }

        if (!this.engine.startRecording(this.currentPath)) {
            this.abandoned = true;
            return new Pair(Boolean.valueOf(false), Integer.valueOf(4));
        }

        return new Pair(Boolean.valueOf(true), Integer.valueOf(0));
    }

    private void resetRecording() {
        releaseTimer();
        if (this.view != null)
            this.view.hide();
    }

    private void prepareStart() {
        startEngineAsync();
        this.pendingStart = true;
    }

    @Override
    public void onError() {
        // Moving the error through TaskRunner also clears pendingStart, so the next press is
        // accepted; onCancel reports 202 before event 8.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                VoiceRecorder2.this.abandoned = true;
                VoiceRecorder2.this.pendingStart = false;
                VoiceRecorder2.this.onCancel(false);
                VoiceRecorder2.this.notifyEvent(8);
            }
        });
    }

    @Override
    public void onComplete(long stopAt) {
        // A stopAt of 100 or less reports -1; otherwise the length is read through callbacks on
        // the thread that delivered onComplete, before anything is posted.
        final int reportedDuration = stopAt > 100 ? getCurrentDuration() : -1;
        postResult(reportedDuration);
    }

    private int getCurrentDuration() {
        int duration = -1;
        if (this.callbacks != null)
            duration = this.callbacks.getAudioDuration(this.currentPath);
        return duration;
    }

    private void postResult(final int reportedDuration) {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                VoiceRecorder2.this.onRecordFinished(reportedDuration);
            }
        });
    }

    private void onRecordFinished(int reportedDuration) {
        // -1, from a short stopAt, missing callbacks or the host's own answer, reports event 7 and
        // saves nothing.
        if (reportedDuration == -1) {
            notifyEvent(7);
        } else {
            notifyEvent(201);
            saveRecording(reportedDuration);
        }

        // The path is cleared only after saveRecording has used it, and clearing pendingStart lets
        // the next press through.
        this.currentPath = null;
        this.pendingStart = false;
        this.recordedDuration = 0;
    }

    private void saveRecording(int reportedDuration) {
        if (this.callbacks == null)
            return;

        // Milliseconds are rounded to whole seconds and capped at maxDuration: 4499 ms gives 4,
        // 4500 ms gives 5, and with a 60000 ms limit 60600 ms rounds to 61 and is cut to 60.
        int recordedSeconds = (int) Math.round(reportedDuration / 1000D);
        if (recordedSeconds * 1000 > this.maxDuration)
            recordedSeconds = this.maxDuration / 1000;

        this.callbacks.onRecordSaved(this.currentPath, recordedSeconds);
    }

    @Override
    public void onVolume(final int volume) {
        // Throttle volume updates forwarded to the popup.
        if (levelCounter < maxRetry) {
            // The first ten calls only count up; the eleventh resets the counter and forwards its
            // value, so one update in eleven reaches the popup.
            levelCounter++;
            return;
        }
        levelCounter = 0;
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (VoiceRecorder2.this.view != null)
                    VoiceRecorder2.this.view.onProgress(volume);
            }
        });
    }

    /**
     * getAudioDuration's result is treated as milliseconds, with -1 meaning failure; onRecordSaved
     * receives the path and whole seconds.
     */
    public interface RecordCallbacks {
        void onRecordStarted();

        int getAudioDuration(String path);

        void onRecordSaved(String path, int duration);
    }
}
