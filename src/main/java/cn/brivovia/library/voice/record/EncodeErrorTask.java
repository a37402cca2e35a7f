/*
 * Handles an encoding error on the thread given at construction: marks the controller aborted,
 * clears stopping, ends the recording as not cancelled, which reports state 202, and then reports
 * state 8.
 */
package cn.brivovia.library.voice.record;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class EncodeErrorTask extends BaseTask {
    final VoiceRecordController controller;

    EncodeErrorTask(VoiceRecordController controller, String name, ThreadType threadType) {
        super(name, threadType);
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.aborted = true;
        controller.stopping = false;
        controller.finishRecord(false);
        controller.notifyState(8);
    }
}
