/*
 * Resolves where SDK data lives on the device: the shared external storage root when it is mounted
 * and writable, otherwise the app's files directory, with the folderName subfolder appended in
 * both cases.
 */
package cn.brivovia.accountsdk.core.sync.db;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * SDK 相关数据存放的目录
 */
public final class SdkStorageDirs {

    /**
     * 数据存放的文件夹名字
     */
    private static String folderName = "ladengsdk";

    /**
     * Falls back to getFilesDir when getExternalStorageRoot returns an empty string because
     * external storage is unavailable.
     */
    public static String getSdkDirPath(Context context) {
        String root = getExternalStorageRoot();
        return (root.isEmpty() ? context.getFilesDir().getAbsolutePath() : root) + File.separator + folderName;
    }

    public static String getInternalSdkDirPath(Context context) {
        // Uses the parent of getFilesDir, which is the app's private data directory, rather than
        // the files directory itself.
        return context.getFilesDir().getParent() + File.separator + folderName;
    }

    /**
     * 检测外部存储是否可用
     */
    private static boolean isExternalStorageWritable() {
        boolean mExternalStorageAvailable = false;
        // Any exception while querying the storage state counts as not writable.
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // We can read and write the media
                File dir = Environment.getExternalStorageDirectory();
                if (dir.canWrite())
                    mExternalStorageAvailable = true;
            }
        } catch (Exception e) {
        }

        return mExternalStorageAvailable;
    }

    /**
     * 外部存储根路径
     */
    public static String getExternalStorageRoot() {
        if (isExternalStorageWritable()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

}
