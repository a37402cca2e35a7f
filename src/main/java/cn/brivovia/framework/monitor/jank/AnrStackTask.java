/*
 * Runnable that saves one ANR trace string to a file in the app's ANR trace directory, then
 * increments and persists the ANR-stack count of the callback's monitor.
 */
package cn.brivovia.framework.monitor.jank;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;

/*package*/
final class AnrStackTask implements Runnable {

    final AnrCallback owner;
    final String trace;

    AnrStackTask(AnrCallback owner, String trace) {
        this.owner = owner;
        this.trace = trace;
    }

    @Override
    public void run() {
        // When the directory is null or absent the write is skipped, but the count below is still
        // incremented.
        File file = AppUtil.getAnrTraceDir(BrivoViaClientApplication.getUpgradedApplication());
        if (file != null && file.exists()) {
            FileUtils2.writeText(file.getPath() + "/anr_trace.stacktrace", trace);
        }

        owner.monitor.anrStackNum++;
        AppVersionStep.getInstance().getStorage().putInt("prefs_key_anr_stack_num", owner.monitor.anrStackNum);
    }
}
