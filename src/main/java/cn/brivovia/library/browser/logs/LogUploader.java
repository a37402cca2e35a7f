/*
 * Fixes the encoded-log directory under the primary storage path and, when run as a VoidCallback,
 * submits a LogScanTask on an IO thread to upload those logs.
 */
package cn.brivovia.library.browser.logs;

import android.content.Context;
import android.os.Environment;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.StorageUtils;
import cn.brivovia.u3wrap.api.VoidCallback;

public final class LogUploader implements VoidCallback {
    final String encodingLogDir;
    private final Context context;
    public static final String originLogDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BrivoViaOriginLogs";

    public LogUploader(Context context) {
        this.context = context;
        // The path is computed once here, so a later change of primary storage is not picked up by
        // this instance.
        this.encodingLogDir = StorageUtils.getStorageInfo(context).primaryPath + "/BrivoViaEncodingLogs";
    }

    @Override // cn.brivovia.u3wrap.api.VoidCallback
    public final void execute() {
        TaskExecutor.execute(new LogScanTask(this, ThreadType.IO));
    }
}
