/*
 * Checks free space on the data partition and logs module load failures. The log says the disk is
 * full when the exception is a DiskFullException or free space is low.
 */
package cn.brivovia.genericframework.basic;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import cn.brivovia.genericframework.exception.DiskFullException;

/**
 * 监控存储空间，并记录模块加载失败的异常
 */
public class StorageMonitor {

    /** 可用空间低于此值视为磁盘已满 */
    private static final long MIN_FREE_BYTES = 1024L * 1024L;

    public static boolean isDiskFull() {
        try {
            // Any failure while reading the stats, errors included, counts as not full, so this
            // check itself never throws.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // For example, 512 KB available is under the 1 MB limit, so this returns true.
            return stat.getAvailableBytes() < MIN_FREE_BYTES;
        } catch (Throwable e) {
            return false;
        }
    }

    public void handleException(Exception e) {
        Log.e("StorageMonitor", (e instanceof DiskFullException || isDiskFull()) ? "module load failed, disk is full" : "module load failed", e);
    }
}
