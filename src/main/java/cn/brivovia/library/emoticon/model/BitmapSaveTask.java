/*
 * Runs on the IO thread for images whose sides are within 240 but whose file is over the size
 * limit. It decodes the source scaled with the same 240 value, writes it as JPEG into the target
 * path, frees the bitmap and hands the outcome to BitmapSavedTask on the UI thread. The fields
 * carry the emoticon, source file, sizes, local path and callback through to that task.
 */
package cn.brivovia.library.emoticon.model;

import android.graphics.Bitmap;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.BitmapUtils;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.modules.im.common.summary.ImageCompressor;

import java.io.File;

final class BitmapSaveTask extends BaseTask {
    final EmoticonManager manager;
    final String targetPath;
    final String sourceUrl;
    final EmoticonInfo info;
    final File file;
    final int[] sizes;
    final String localPath;
    final EmoticonManager.EmoticonCallback callback;

    BitmapSaveTask(EmoticonManager manager, ThreadType threadType, TaskPriority priority, String newFilePath, String url, EmoticonInfo emoticon, File file, int[] size, String localPath, EmoticonManager.EmoticonCallback callback) {
        super(threadType, priority);
        this.manager = manager;
        this.targetPath = newFilePath;
        this.sourceUrl = url;
        this.info = emoticon;
        this.file = file;
        this.sizes = size;
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The target file is created first so the save has a file to write into.
        File turePngFile = FileUtils2.getOrCreateFile(this.targetPath);
        Bitmap bitmap = ImageCompressor.decodeScaledBitmap(this.manager.context, BitmapUtils.toFileUri(this.sourceUrl), 240);
        final boolean success = BitmapUtils.saveBitmapAsJpeg(bitmap, turePngFile);
        // Recycled right after saving because the bitmap is not passed on; only the success flag
        // is.
        BitmapUtils.recycleBitmap(bitmap);
        BaseTask resultTask = new BitmapSavedTask(this, ThreadType.UI, success);
        TaskExecutor.execute(resultTask);
    }
}
