package cn.brivovia.library.processcompat;

import android.content.Context;

import java.util.List;

import cn.brivovia.library.processcompat.models.AndroidAppProcess;

/**
 * The running app processes (see ProcessCompat).
 */
public final class ProcessListHelper {

    private ProcessListHelper() {
    }

    public static List<AndroidAppProcess> getRunningAppProcesses(Context context) {
        return ProcessCompat.getRunningAppProcesses();
    }
}
