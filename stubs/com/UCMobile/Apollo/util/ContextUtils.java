// Stand-in for the Apollo media player SDK's ContextUtils: the app's data directory path.
package com.UCMobile.Apollo.util;

import android.content.Context;

import java.io.File;

public class ContextUtils {
    /** The app's data directory, ending with a separator. */
    public static String getDataDir(Context context) {
        File dir = context.getFilesDir().getParentFile();
        return dir.getAbsolutePath() + File.separator;
    }
}
