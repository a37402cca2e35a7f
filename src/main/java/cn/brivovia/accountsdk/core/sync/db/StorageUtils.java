/*
 * Resolves directory paths under external storage or the app's private data area, appending
 * ladengsdk to either one.
 */
package cn.brivovia.accountsdk.core.sync.db;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    private static String APP_DIR_NAME = "ladengsdk";

    public static String getSdkDirectory(Context context) {
        String path = getExternalStorageRoot();
        // getExternalStorageRoot returns "" when external storage is not writable, which switches
        // to the internal files directory, giving a path like <files dir>/ladengsdk.
        path = path.isEmpty() ? context.getFilesDir().getAbsolutePath() : path;
        return path + File.separator + APP_DIR_NAME;
    }

    public static String getAppDataDirectory(Context context) {
        // The parent of the files directory is the app's data root, so the result sits beside
        // files rather than inside it.
        String path = context.getFilesDir().getParent();
        return path + File.separator + APP_DIR_NAME;
    }

    public static boolean isExternalStorageWritable() {
        boolean bool = false;

        try {
            // "mounted" is the MEDIA_MOUNTED state; any exception during these checks is printed
            // and reported as not writable.
            if ("mounted".equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite()) {
                bool = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bool;
    }

    public static String getExternalStorageRoot() {
        return isExternalStorageWritable() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }
}
