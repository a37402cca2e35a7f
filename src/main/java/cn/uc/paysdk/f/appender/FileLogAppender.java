/*
 * Listener that reacts to a finished log file by uploading it in the background. append hands the
 * path to LogContext.uploadExecutor, and LogFileUtil.uploadLog there reads, formats, posts and
 * possibly deletes the file.
 */
package cn.uc.paysdk.f.appender;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.Listener;
import cn.uc.paysdk.f.report.LogFileUtil;

public class FileLogAppender implements Listener {

    /**
     * Passed straight to uploadLog. Even when true, the file is removed only after a reported
     * successful post.
     */
    private final boolean deleteAfterUpload;

    public FileLogAppender(boolean deleteAfterUpload) {
        this.deleteAfterUpload = deleteAfterUpload;
    }

    @Override
    public void append(final String path) {
        LogContext.uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogFileUtil.uploadLog(path, deleteAfterUpload);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
