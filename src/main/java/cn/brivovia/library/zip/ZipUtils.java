/*
 * Helpers for zip archives. One counts entries and their total uncompressed size and checks that
 * against free space in the target directory. One streams an archive into a directory, skipping
 * entries whose path would land outside it. One takes a root folder name from the first entry.
 * Failures are logged through StatLogger and are not rethrown to the caller.
 */
package cn.brivovia.library.zip;

import cn.brivovia.library.config.AppConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    /**
     * Result of inspect. The defaults (valid true, freeSpace -2, size 0, count 0) are what the
     * caller receives when the archive cannot be opened or read.
     */
    public static final class ZipInfo {
        public String path;
        public boolean valid = true;
        public long freeSpace;
        public long size = 0L;
        public int count = 0;

        public ZipInfo() {
            freeSpace = -2L;
        }
    }

    /**
     * 统计zip解压后的大小与条目数，并检查解压目录剩余空间是否足够
     */
    public static ZipInfo inspect(String zipPath, File unzipDir) {
        ZipFile zipFile = null;
        ZipInfo inspectInfo = new ZipInfo();
        inspectInfo.path = zipPath;
        try {
            zipFile = new ZipFile(zipPath);
            int count = 0;
            long uncompressedSize = 0;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            ZipEntry entry;
            while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                // Directory entries add nothing to the size but are still counted, so count is the
                // number of entries of all kinds.
                if (!entry.isDirectory()) {
                    uncompressedSize += entry.getSize();
                }
                count++;
            }

            long freeSpace = FileUtils2.getAvailableBytes(unzipDir.getAbsolutePath());

            inspectInfo.count = count;
            inspectInfo.freeSpace = freeSpace;
            inspectInfo.size = uncompressedSize;

            // Only a size above the free space marks the archive invalid. An equal size passes,
            // e.g. size 500 with 500 bytes free stays valid.
            if (uncompressedSize > freeSpace) {
                inspectInfo.valid = false;
                //zip解压前空间报警
                AppConfig.getInstance().reportLowStorage(zipPath, uncompressedSize, count, freeSpace);
            }

        } catch (IOException e) {
            // After an IOException, the fields not yet assigned keep their defaults, so valid can
            // stay true for an archive that could not be read.
            StatLogger.logError(e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    StatLogger.logError(e);
                }
            }
        }
        return inspectInfo;
    }

    /**
     * 流式读取Zip并解压至unzipDir根目录下
     */
    public static boolean unzipStream(InputStream in, File unzipDir) {
        boolean result = false;
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            byte[] buffer = new byte[1024 * 64];
            unzipDir.mkdirs();
            zis = new ZipInputStream(in);
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                try {
                    // 拒绝解压到目标目录之外的条目
                    File target = new File(unzipDir, entryName);
                    // The canonical target must start with the canonical directory plus a
                    // separator. For unzipDir /data/pkg, entry "../x" resolves to /data/x and is
                    // rejected. An entry naming the directory itself is rejected as well.
                    if (!target.getCanonicalPath().startsWith(unzipDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("illegal zip entry: " + entryName);
                    }
                    if (zipEntry.isDirectory()) {
                        File directory = new File(unzipDir, entryName);
                        directory.mkdirs();
                    } else {
                        // Parent directories are created here, so a file entry does not need its
                        // folder entry to come first.
                        target.getParentFile().mkdirs();
                        fos = new FileOutputStream(new File(unzipDir, entryName));
                        int count;
                        while ((count = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, count);
                        }
                    }
                } catch (IOException eie) {
                    // Errors are caught per entry, so one rejected or unwritable entry is logged
                    // and extraction carries on with the next.
                    StatLogger.logError(eie);
                } finally {
                    FileUtils2.closeQuietly(fos);
                    // Closing the entry in finally moves the stream past any unread bytes. An
                    // IOException here ends the loop through the outer catch and the method
                    // returns false.
                    zis.closeEntry();
                }
            }
            // True once the stream is read to its end, even if some entries were skipped by the
            // inner catch.
            result = true;

        } catch (IOException e) {
            StatLogger.logError(e);
        } finally {
            FileUtils2.closeQuietly(zis);
        }
        return result;
    }

    /**
     * Returns a root folder name judged from the first entry alone, or null. For "pkg/a.txt" it
     * returns "pkg". A slash-free directory name is returned whole. A slash-free file name, an
     * empty archive or an IOException gives null.
     */
    public static String getRootDir(String zipPath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            ZipEntry entry;
            while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                String name = entry.getName();
                int index = name.indexOf('/');
                if (index != -1) {
                    return name.substring(0, index);
                }
                // 文件夹
                else if (entry.isDirectory()) {
                    return name;
                }
                // Only the first entry is looked at; the loop never reaches a second one.
                break;
            }

        } catch (IOException e) {
            StatLogger.logError(e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
