/*
 * Resolves and creates app directories. The base is the app's external files directory when
 * external storage is mounted and that directory is available and writable, otherwise the internal
 * files directory, with the requested path appended. getTmpDir and getSubDir build on it, giving
 * base/tmp and base/tmp/name.
 */
package cn.brivovia.library.voice.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtil {

    public static boolean isExternalStorageMounted() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
        }
        return false;
    }

    private static File getDir(String filePath) {
        File fileDir = null;
        fileDir = new File(filePath);
        if (!fileDir.exists()) {
            // Missing parent directories along the path are created too.
            fileDir.mkdirs();
        }
        return fileDir;
    }

    public static File getStorageDir(Context context, String path) {
        boolean mounted = isExternalStorageMounted();
        String filePath = null;
        if (mounted) {
            try {
                // getExternalFilesDir can return null when storage is unavailable; null, an
                // unwritable directory or an exception all lead to internal storage.
                File externalStorage = context.getExternalFilesDir(null);
                if (externalStorage != null && externalStorage.canWrite()) {
                    filePath = externalStorage.getAbsolutePath() + File.separator + path;
                }
            } catch (Exception e) {
            }
        }
        if (filePath == null) {
            filePath = context.getFilesDir().getAbsolutePath() + File.separator + path;
        }
        return getDir(filePath);
    }

    /**
     * tmp目录
     * @param context
     * @return
     */
    public static File getTmpDir(Context context) {
        return getStorageDir(context, "tmp");
    }

    /**
     * tmp下的subForder目录
     * 
     * @param context
     * @param subForder
     * @return
     */
    public static File getSubDir(Context context, String subForder) {
        return getDir(getTmpDir(context).getAbsolutePath() + File.separator + subForder);
    }
}
