/*
 * Accepts only names ending in ".log" (case-sensitive), so LogScanTask uploads just those files
 * from each subfolder.
 */
package cn.brivovia.library.browser.logs;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter {
    final LogUploader uploader;

    LogFileFilter(LogUploader logUploader) {
        this.uploader = logUploader;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        return name.endsWith(".log");
    }
}
