package cn.brivovia.library.zip.archive;

import cn.brivovia.library.zip.core.ZipFile;
import cn.brivovia.library.zip.exception.ZipException;
import cn.brivovia.library.zip.progress.UnzipStatus;

/**
 * A {@link ZipFile} read through its status ({@link #progress}) and {@link #isValid()}.
 */
public class ZipArchive extends ZipFile {

    public final UnzipStatus progress = progressMonitor;

    public ZipArchive(String path) throws ZipException {
        super(path);
    }

    public final boolean isValid() {
        return isValidZipFile();
    }
}
