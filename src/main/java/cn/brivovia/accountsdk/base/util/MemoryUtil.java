/*
 * Returns the total private dirty memory of the current process, in kilobytes, by querying
 * ActivityManager with this process's own pid.
 */
package cn.brivovia.accountsdk.base.util;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Process;

import cn.brivovia.accountsdk.base.env.AppContextHolder;

public class MemoryUtil {


    public static int getPrivateDirtyMemory() {
        ActivityManager am = AppContextHolder.getActivityManager();
        android.os.Debug.MemoryInfo[] memInfoArray = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        Debug.MemoryInfo info = memInfoArray[0];
        return info.getTotalPrivateDirty();
    }

}
