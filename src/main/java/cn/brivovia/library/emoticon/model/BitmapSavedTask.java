/*
 * Runs on the given thread after a picture was saved smaller: on success it hands the saved target
 * file, the two recorded sizes and the local path to the manager's upload; otherwise it fails the
 * callback with code 422.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;

/**
 * After the too-large picture was saved smaller: uploads the saved file, or reports the failure.
 */
final class BitmapSavedTask extends BaseTask {
    final BitmapSaveTask task;
    final boolean success;

    BitmapSavedTask(BitmapSaveTask task, ThreadType threadType, boolean success) {
        super(threadType);
        this.task = task;
        this.success = success;
    }

    @Override
    public final void run() {
        if (success) {
            task.manager.upload(task.info, new File(task.targetPath), task.sizes[0], task.sizes[1], task.localPath, task.callback);
        } else {
            task.callback.onFailure(422, "save bitmap failed");
        }
    }
}
