/*
 * Log file filter that accepts a file only once its size on disk is strictly greater than a fixed
 * limit.
 */
package cn.uc.paysdk.f.appender;

import java.io.File;

public class FileSizeFilter implements LogFileFilter {

    private final long maxSize;

    public FileSizeFilter(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean accepts(String path) {
        // File.length() is 0 for a missing file, so a missing path is accepted only when maxSize
        // is negative.
        return new File(path).length() > maxSize;
    }

}
