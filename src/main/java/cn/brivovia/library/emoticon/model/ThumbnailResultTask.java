package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;

/**
 * After a large picture was compressed: uploads the compressed file with its new size, or
 * reports the failure.
 */
final class ThumbnailResultTask extends BaseTask {
    final CompressTask task;
    final String filePath;
    final File file;
    final int[] size;

    ThumbnailResultTask(CompressTask task, ThreadType threadType, String filePath, File file, int[] size) {
        super(threadType);
        this.task = task;
        this.filePath = filePath;
        this.file = file;
        this.size = size;
    }

    @Override
    public final void run() {
        if (filePath != null) {
            task.manager.upload(task.info, file, size[0], size[1], task.localPath, task.callback);
        } else {
            task.callback.onFailure(421, "compress failed");
        }
    }
}
