/*
 * Starts the recorder on the controller's action queue. It checks the audio permission, gets a
 * file path and asks VoiceRecorder to start, and stores the result as a pair of a success flag and
 * a state code (0, 4, 5 or 6). Whatever the outcome, the pair goes to a RecorderInitEndTask on the
 * UI thread, which either starts the countdown or cleans up.
 */
package cn.brivovia.library.voice.record;

import android.util.Pair;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.voice.VoiceFileUtil;

final class InitRecorderTask implements Runnable {
    final VoiceRecordController controller;

    InitRecorderTask(VoiceRecordController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        Pair<Boolean, Integer> pair = null;

        // A non-zero result means RECORD_AUDIO is not granted. Each failing branch sets aborted,
        // so that stopRecording ignores the button release that follows.
        if (controller.context.checkCallingOrSelfPermission(
                "android.permission.RECORD_AUDIO")
                != 0) {
            controller.aborted = true;
            pair = new Pair<Boolean, Integer>(false, 5);
        } else {
            controller.filePath = VoiceFileUtil.getRecordFilePath(controller.context);
            if (controller.filePath == null) {
                controller.aborted = true;
                pair = new Pair<Boolean, Integer>(false, 6);
            } else {
                if (!controller.handler.startRecord(controller.filePath, 1)) {
                    controller.aborted = true;
                    pair = new Pair<Boolean, Integer>(false, 4);
                } else {
                    pair = new Pair<Boolean, Integer>(true, 0);
                }
            }
        }
        TaskExecutor.execute(new RecorderInitEndTask(
                controller, "VoiceRecordController[onVoiceRecorderInitEnd]", ThreadType.UI, pair));
    }
}
