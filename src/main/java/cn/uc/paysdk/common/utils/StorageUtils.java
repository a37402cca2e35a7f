/*
 * Reports free and total bytes for external storage, for the app's internal and external files
 * directories, or for any path, using StatFs. It also reads total RAM from /proc/meminfo and
 * formats it as KB or MB text. Every space query funnels into getAvailableSpace or getTotalSpace,
 * which return 0 instead of throwing when a path cannot be queried. Below API 18 the byte counts
 * are computed as block size times block count, because the byte-returning StatFs methods only
 * exist from API 18 on.
 */
package cn.uc.paysdk.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 获取存储空间信息的工具类
 */
public class StorageUtils {

    /**
     * 检测外部存储是否可用
     * 
     * @return 如果可用, 返回true
     */
    public static boolean isExternalStorageAvailable() {
        // Requires both a mounted state and a writable root directory, so a read-only mount counts
        // as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * 获取外部存储的可用空间
     * 
     * @return 外部存储的可用空间
     */
    public static long getExternalStorageAvailableSize() {
        if (!isExternalStorageAvailable()) {
            return 0;
        }
        return getAvailableSpace(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * 获取内部存储器的可用空间(应用信息目录)
     * 
     * @param context Context对象
     * @return 可用的字节数
     */
    public static long getInternalAvailableSize(Context context) {
        return getAvailableSpace(context.getFilesDir().getAbsolutePath());
    }

    /**
     * 获取外部存储器的可用空间(应用信息目录)
     * 
     * @param context Context对象
     * @return 可用的字节数
     */
    public static long getExternalFilesAvailableSize(Context context) {
        File externalPath = context.getExternalFilesDir(null);

        // getExternalFilesDir returns null when shared storage is unavailable. A null result and a
        // missing directory both report 0.
        if (externalPath == null || !externalPath.exists()) {
            return 0;
        }

        return getAvailableSpace(externalPath.getAbsolutePath());
    }

    /**
     * 获取某个存储路径的可用空间大小
     * 
     * @param path 用于访问文件系统状态的路径
     * @return 可用空间字节数
     */
    @SuppressLint("NewApi")
    public static long getAvailableSpace(String path) {

        long ret = 0;

        // Any exception, for example StatFs rejecting a nonexistent path, leaves ret at 0.
        try {
            StatFs statFs = new StatFs(path);
            // The block values are held in long, so the product does not overflow for large
            // volumes.
            if (Build.VERSION.SDK_INT < 18) {
                long blockSize = statFs.getBlockSize();
                long availableBlocks = statFs.getAvailableBlocks();
                ret = availableBlocks * blockSize;
            } else {
                ret = statFs.getAvailableBytes();
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 获取某个存储路径的容量大小
     * 
     * @param path 用于访问文件系统状态的路径
     * @return 总容量字节数
     */
    @SuppressLint("NewApi")
    public static long getTotalSpace(String path) {
        long ret = 0;

        try {
            StatFs statFs = new StatFs(path);
            if (Build.VERSION.SDK_INT < 18) {
                long blockSize = statFs.getBlockSize();
                long blockCount = statFs.getBlockCount();
                ret = blockSize * blockCount;
            } else {
                ret = statFs.getTotalBytes();
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 获取内存的容量大小的文字描述
     * 
     * @return 内存大小的文字描述, 比如"1024MB"
     */
    public static String getMemTotalText() {

        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // The first line of /proc/meminfo is read as "MemTotal: <n> kB". The second
            // whitespace-separated token is the kB count, multiplied by 1024 to get bytes.
            // Example: 2048000 kB gives 2097152000 bytes, which formats as "2000MB".
            String memTotal = localBufferedReader.readLine();
            long mem = Long.valueOf(memTotal.split("\\s+")[1]) * 1024;
            localBufferedReader.close();

            return StorageUtils.formatSize(mem);

        } catch (IOException e) {
            // An unreadable /proc/meminfo yields an empty string instead of a size.
            return "";
        }
    }

    /**
     * 格式化字节单位之间的换算
     * 
     * @param value 字节数
     * @return 文字描述
     */
    public static String formatSize(long value) {
        String suffix = null;
        // Divides by 1024 at most twice with integer truncation, so MB is the largest unit.
        // Examples: 1536 gives "1KB", 5368709120 gives "5120MB", and 500 gives "500" with no
        // suffix.
        if (value >= 1024) {
            suffix = "KB";
            value /= 1024;
            if (value >= 1024) {
                suffix = "MB";
                value /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(value));

        if (suffix != null) {
            resultBuffer.append(suffix);
        }

        return resultBuffer.toString();
    }
}
