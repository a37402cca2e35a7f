/*
 * Handles images wider or taller than 240 on the IO thread. It compresses the source into the
 * target file with ImageCompressor, using 240 as the limit, then posts ThumbnailResultTask to the
 * UI thread with the returned path, the target file and a size array. The emoticon, local path and
 * callback fields are kept for that result task.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.BitmapUtils;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.modules.im.common.summary.ImageCompressor;

import java.io.File;

final class CompressTask extends BaseTask {
    final EmoticonManager manager;
    final String targetPath;
    final String sourceUrl;
    final EmoticonInfo info;
    final String localPath;
    final EmoticonManager.EmoticonCallback callback;

    CompressTask(EmoticonManager manager, ThreadType threadType, TaskPriority priority, String newFilePath, String url, EmoticonInfo emoticon, String localPath, EmoticonManager.EmoticonCallback callback) {
        super(threadType, priority);
        this.manager = manager;
        this.targetPath = newFilePath;
        this.sourceUrl = url;
        this.info = emoticon;
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        File turePngFile = FileUtils2.getOrCreateFile(this.targetPath);
        // A fresh two-slot array is given to compressToFile and then forwarded to the result task.
        int[] size = new int[2];
        String filePath = ImageCompressor.compressToFile(this.manager.context, BitmapUtils.toFileUri(this.sourceUrl), turePngFile, 240, 0, size);
        BaseTask resultTask = new ThumbnailResultTask(this, ThreadType.UI, filePath, turePngFile, size);
        TaskExecutor.post(resultTask);
    }
}
