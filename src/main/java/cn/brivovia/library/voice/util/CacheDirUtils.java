package cn.brivovia.library.voice.util;

import android.content.Context;

import java.io.File;

public class CacheDirUtils {

    /**
     * The folder subDir under the app's internal cache directory, made if it is missing.
     */
    public static File checkInternalCacheDirExist(Context context, String subDir) {
        File dir = new File(context.getCacheDir(), subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
