/*
 * Implements the Afu ProcessKillListener. When asked to kill a process it logs the name and kills
 * the current process by its own pid; when all processes are killed it only logs. @Keep stops code
 * shrinking from removing the class.
 */
package cn.brivovia.gamemanager.business.common.upgrade.afu;

import android.content.Context;
import android.support.annotation.Keep;

import cn.brivovia.library.stat.log.NgLog;

import com.norrirel.afu.core.preload.ProcessKillListener;

@Keep
public class AfuPreloadCompleteListenerImpl implements ProcessKillListener {

    @Override
    public void onKillMyProcess(Context context, String processName) {
        NgLog.d("AfuPreloadCompleteListenerImpl onKillMyProcess processName=" + processName);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onAllProcessesKilled(Context context) {
        NgLog.d("AfuPreloadCompleteListenerImpl onAllProcessesKilled");
    }
}
