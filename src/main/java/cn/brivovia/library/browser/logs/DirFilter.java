/*
 * Accepts only directories, so LogScanTask can list the subfolders directly under the encoded-log
 * root.
 */
package cn.brivovia.library.browser.logs;

import java.io.File;
import java.io.FileFilter;

final class DirFilter implements FileFilter {
    final LogScanTask task;

    DirFilter(LogScanTask logScanTask) {
        this.task = logScanTask;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
