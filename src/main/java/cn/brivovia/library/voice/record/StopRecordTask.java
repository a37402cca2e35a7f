/*
 * On the thread given at construction, marks the recording failed, then resets the target's
 * controller so the timer is released and the record view hidden, and reports state 3.
 */
package cn.brivovia.library.voice.record;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class StopRecordTask extends BaseTask {
    final EarlyStopTask target;

    StopRecordTask(EarlyStopTask target, String name, ThreadType threadType) {
        super(name, threadType);
        this.target = target;
    }

    @Override
    public final void run() {
        VoiceRecordController.failed = true;
        target.controller.resetRecordState();
        target.controller.notifyState(3);
    }
}
