/*
 * Completes recorder start-up on the UI thread from the pair built by InitRecorderTask. On success
 * it clears the static failed flag and starts a fresh countdown of maxDuration. On failure it sets
 * failed and finishes the recording. In both cases the pair's state code is reported last.
 */
package cn.brivovia.library.voice.record;

import android.util.Pair;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class RecorderInitEndTask extends BaseTask {
    final VoiceRecordController controller;
    final Pair<Boolean, Integer> pair;

    RecorderInitEndTask(VoiceRecordController controller, String name, ThreadType threadType, Pair<Boolean, Integer> pair) {
        super(name, threadType);
        this.controller = controller;
        this.pair = pair;
    }

    @Override
    public final void run() {
        if (pair.first.booleanValue()) {
            VoiceRecordController.failed = false;
            controller.releaseRecorder();
            // Must follow releaseRecorder, which zeroes recordStartTime. A non-zero start time
            // makes stopRecording measure the duration instead of posting EarlyStopTask.
            controller.recordStartTime = System.currentTimeMillis();
            controller.recorder = controller.new RecordTimerCallback(controller.maxDuration);
            controller.recorder.startTimer();
        } else {
            VoiceRecordController.failed = true;
            controller.finishRecord(false);
        }
        controller.notifyState(pair.second.intValue());
    }
}
