/*
 * Delivers the recorder's result on the UI thread. It then clears filePath, stopping and
 * recordDuration; clearing stopping is what lets startRecording begin a new recording.
 */
package cn.brivovia.library.voice.record;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class RecordFinishTask extends BaseTask {

    final VoiceRecordController controller;
    final int result;

    RecordFinishTask(VoiceRecordController controller, String name, ThreadType threadType, int paramInt) {
        super(name, threadType);
        this.controller = controller;
        result = paramInt;
    }

    @Override
    public final void run() {
        // -1 comes from onRecordEnd when the duration was 100 or less, when there was no listener,
        // or when the listener itself returned -1.
        if (result == -1) {
            controller.notifyState(7);
        } else {
            controller.notifyState(201);
            if (controller.listener != null) {
                // Treats result as milliseconds, rounds it to seconds and caps it at maxDuration.
                // Example with maxDuration 60000: 59600 gives 60, while 61400 gives 61, and
                // because 61000 > 60000 it becomes 60.
                int duration = (int) Math.round(result / 1000.0);
                duration = duration * 1000 > controller.maxDuration ? controller.maxDuration / 1000 : duration;

                controller.listener.onRecordSuccess(controller.filePath, duration);
            }
        }
        controller.filePath = null;
        controller.stopping = false;
        controller.recordDuration = 0;
    }
}
